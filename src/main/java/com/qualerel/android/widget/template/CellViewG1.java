/*
 * Shows a fixed-height cell with an image, an image tag, a title, a price with an extra
 * previous-price argument, properties and an operator button whose text colour comes from the
 * entity. init inflates the layout detached, adds it with full width and 98 dp height, and caches
 * its children. update then fills each view, and the operator colour falls back to a default
 * resource when it is missing or does not parse. This class also overrides the image-tag rendering
 * so the tag shows as plain text, or hides when there is none.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseCellEntity;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityG1;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

public class CellViewG1 extends BaseCellView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView imageView;
    public TextView imageTagView, titleView, priceView, propertyContainerView, operatorView;

    public CellViewG1(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        if (mLayoutInflater != null) {
            // Inflating with a null root and attach set to false ignores the layout root's own
            // size, so the addView call below supplies the size explicitly: -1 (MATCH_PARENT)
            // width and 98 dp converted to pixels.
            View view = mLayoutInflater.inflate(R.layout.cell_g1, null, false);
            addView(view, new RelativeLayout.LayoutParams(-1, DimenUtils.dpToPx(getContext(), 98.0F)));
            imageView = (ImageView) ViewHolder.getCachedView(view, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.getCachedView(view, R.id.pt_image_tag);
            titleView = (TextView) ViewHolder.getCachedView(view, R.id.pt_title);
            priceView = (TextView) ViewHolder.getCachedView(view, R.id.pt_price);
            propertyContainerView = (TextView) ViewHolder.getCachedView(view, R.id.pt_property_container);
            operatorView = (TextView) ViewHolder.getCachedView(this, R.id.pt_operator);
        }
    }

    @Override
    public void setImageTagView(TextView imageTagView, BaseCellEntity entity) {
        if (PatchProxy.proxy(new Object[]{imageTagView, entity}, this, changeQuickRedirect, false, 32652, new Class[]{TextView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(entity.mImageTag)) {
            imageTagView.setVisibility(GONE);
        } else {
            imageTagView.setText(entity.mImageTag);
            imageTagView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32651, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        CellEntityG1 entity = (CellEntityG1) item;
        if (entity == null || mLayoutInflater == null) {
            return;
        }

        //填充图片
        setImageView(imageView, entity);
        //填充图片标签
        setImageTagView(imageTagView, entity);
        //填充标题
        titleView.setText(entity.mTitle);
        titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
        //填充价格
        setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix, entity.mPrePrice);
        //填充特性
        setPropertyView(propertyContainerView, entity.mPropertyList);
        //填充按钮
        setOperatorView(operatorView, entity.mOperator, entity.mOperatorIndicatorRes, entity.mOperatorClickListener);
        // This runs after setOperatorView, so the colour chosen here is the final text colour. "#"
        // is prepended before parsing, and a parse failure falls back to the hint colour.
        if (TextUtils.isEmpty(entity.mOperatorColor)) {
            operatorView.setTextColor(getResources().getColor(R.color.cell_hint));
        } else {
            try {
                operatorView.setTextColor(Color.parseColor("#" + entity.mOperatorColor));
            } catch (Exception e) {
                operatorView.setTextColor(getResources().getColor(R.color.cell_hint));
            }
        }
    }
}

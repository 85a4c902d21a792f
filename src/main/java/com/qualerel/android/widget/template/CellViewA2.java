/*
 * Deprecated cell template that inflates cell_a2 into itself, binds the image, image tag, title,
 * price, tag container and property views, and on update fills them from a CellEntityA2 using
 * helpers from the parent class.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA2;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 视图模板A2视图
 */
@Deprecated
public class CellViewA2 extends BaseCellView {
    /**
     * Static PatchProxy hook; when a redirect is supported, each method here returns before its
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA2(Context context) {
        super(context);
    }

    public ImageView imageView;
    public TextView imageTagView;
    public TextView titleView;
    public TextView priceView;
    public RelativeLayout tagContainerView;
    public TextView propertyContainerView;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.init() runs first, and the layout is only inflated and bound when an inflater
        // exists; the matching check in update leaves an unbound cell untouched.
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a2, this);
            imageView = ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = ViewHolder.getCachedView(this, R.id.pt_image_tag);
            titleView = ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = ViewHolder.getCachedView(this, R.id.pt_tag_container);
            propertyContainerView = ViewHolder.getCachedView(this, R.id.pt_property_container);
            // Padding is 12dp left, 10dp top and bottom, and 16dp right.
            int padding_LR = DimenUtils.dpToPx(getContext(), 12);
            int padding_TB = DimenUtils.dpToPx(getContext(), 10);
            int padding_R = DimenUtils.dpToPx(getContext(), 16);
            setPadding(padding_LR, padding_TB, padding_R, padding_TB);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        if (PatchProxy.proxy(new Object[]{templateEntity}, this, changeQuickRedirect, false, 32608, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity passes the cast and is skipped below; any other entity class throws
        // ClassCastException.
        CellEntityA2 entity = (CellEntityA2) templateEntity;
        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            setImageTagView(imageTagView, entity);
            titleView.setText(entity.mTitle);
            // The entity's symbol wins when it is non-null; otherwise the inherited symbol field
            // is used.
            setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix);
            setTagView(tagContainerView, entity.mCellTagList);
            setPropertyView(propertyContainerView, entity.mPropertyList);
        }
    }
}

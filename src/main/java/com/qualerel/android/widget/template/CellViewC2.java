/*
 * Shows a large image with a label, title, price, tags and properties, using the cell_c2 layout.
 * Init inflates the layout and caches the child views, with 10dp padding on three sides and 16dp
 * on the right. Update fills them from a CellEntityC2 and does not call the parent update.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityC2;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 大图 标签 标题 价格
 */
public class CellViewC2 extends BaseCellView {
    public ImageView imageView;
    public TextView labelView;
    public TextView titleView;
    public TextView priceView;
    public RelativeLayout tagContainerView;
    public TextView propertyContainerView;

    public CellViewC2(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_c2, this);
            imageView = ViewHolder.getCachedView(this, R.id.pt_image);
            labelView = ViewHolder.getCachedView(this, R.id.pt_label);
            titleView = ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = ViewHolder.getCachedView(this, R.id.pt_tag_container);
            propertyContainerView = ViewHolder.getCachedView(this, R.id.pt_property_container);

            int nPadding = DimenUtils.dpToPx(getContext(), 10f);
            int nEndPadding = DimenUtils.dpToPx(getContext(), 16f);
            setPadding(nPadding, nPadding, nEndPadding, nPadding);
        }
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        CellEntityC2 cellEntityC2 = (CellEntityC2) entity;
        if (cellEntityC2 != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntityC2);
            // The label text comes from the entity's image tag field, set directly as text. Unlike
            // C1, there is no setImageTagView styling, and an empty value leaves the label
            // visible.
            labelView.setText(cellEntityC2.mImageTag);
            titleView.setText(cellEntityC2.mTitle);
            // The title color is switched on every update, either gray or the main primary color.
            // This resets the color a previous entity may have set when the view is reused.
            titleView.setTextColor(getResources().getColor(cellEntityC2.isTitleGray ?
                    R.color.cell_title_gray : R.color.main_primary));
            // The entity's symbol is used unless it is null, in which case the inherited symbol
            // field is shown.
            setPriceView(priceView, cellEntityC2.mSymbol == null ? symbol : cellEntityC2.mSymbol, cellEntityC2.mPrice, cellEntityC2.mSuffix);
            setTagView(tagContainerView, cellEntityC2.mCellTagList);
            setPropertyView(propertyContainerView, cellEntityC2.mPropertyList);
        }
    }
}

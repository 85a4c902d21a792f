/*
 * Shows a deprecated large-image cell with a title, price, tags and properties, using the cell_c1
 * layout. Init inflates the layout itself and caches every child view. Update then fills each view
 * from a CellEntityC1 through the base-class helpers.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityC1;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 大图 标题 价格
 */
@Deprecated
public class CellViewC1 extends BaseCellView {
    public ImageView imageView;
    public TextView imageTagView;
    public TextView titleView;
    public TextView priceView;
    public RelativeLayout tagContainerView;
    public TextView propertyContainerView;

    public CellViewC1(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_c1, this);
            imageView = ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = ViewHolder.getCachedView(this, R.id.pt_image_tag);
            titleView = ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = ViewHolder.getCachedView(this, R.id.pt_tag_container);
            propertyContainerView = ViewHolder.getCachedView(this, R.id.pt_property_container);

            // The padding is 10dp on the left, top and bottom and 16dp on the right, converted
            // from dp before it is applied.
            int nPadding = DimenUtils.dpToPx(getContext(), 10f);
            int nEndPadding = DimenUtils.dpToPx(getContext(), 16f);
            setPadding(nPadding, nPadding, nEndPadding, nPadding);
        }
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        // The cast requires entity to be a CellEntityC1 or null. The parent update is not called,
        // so this method alone fills the views.
        CellEntityC1 cellEntityC1 = (CellEntityC1) entity;
        if (cellEntityC1 != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntityC1);
            setImageTagView(imageTagView, cellEntityC1);
            titleView.setText(cellEntityC1.mTitle);
            // Only a null symbol falls back to the inherited symbol field; an empty string from
            // the entity is passed through as it is.
            setPriceView(priceView, cellEntityC1.mSymbol == null ? symbol : cellEntityC1.mSymbol, cellEntityC1.mPrice, cellEntityC1.mSuffix);
            // The tag and property lists are passed straight to the base helpers, which decide how
            // empty or null lists are shown.
            setTagView(tagContainerView, cellEntityC1.mCellTagList);
            setPropertyView(propertyContainerView, cellEntityC1.mPropertyList);
        }
    }
}

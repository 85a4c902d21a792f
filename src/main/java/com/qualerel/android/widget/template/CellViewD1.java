/*
 * Shows a deprecated travel cell with a large image, an image tag, origin and destination cities
 * and locations, and one row of properties, using the cell_d1 layout. Init inflates the layout,
 * caches the child views and pads all four sides by 10dp. Update copies the route texts from a
 * CellEntityD1 and uses base helpers for the image, tag and properties.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityD1;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 大图 出行信息 一排属性
 */
@Deprecated
public class CellViewD1 extends BaseCellView {
    public ImageView imageView;
    public TextView imageTagView;
    /**
     * The arrow view is cached here but update never changes it, so it keeps whatever the layout
     * defines.
     */
    public ImageView arrowView;
    public TextView fromCityView;
    public TextView toCityView;
    public TextView fromLocationView;
    public TextView toLocationView;
    public TextView propertyContainerView;

    public CellViewD1(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_d1, this);
            imageView = ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = ViewHolder.getCachedView(this, R.id.pt_image_tag);
            arrowView = ViewHolder.getCachedView(this, R.id.pt_arrow);
            fromCityView = ViewHolder.getCachedView(this, R.id.pt_from_city);
            toCityView = ViewHolder.getCachedView(this, R.id.pt_to_city);
            fromLocationView = ViewHolder.getCachedView(this, R.id.pt_from_location);
            toLocationView = ViewHolder.getCachedView(this, R.id.pt_to_location);
            propertyContainerView = ViewHolder.getCachedView(this, R.id.pt_property_container);

            // The padding is equal on every side, unlike the C cells, which add extra space on the
            // right.
            int nPadding = DimenUtils.dpToPx(getContext(), 10f);
            setPadding(nPadding, nPadding, nPadding, nPadding);
        }
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        // The cast requires entity to be a CellEntityD1 or null. A null entity, or a missing
        // inflater, leaves the views unchanged.
        CellEntityD1 cellEntityD1 = (CellEntityD1) entity;
        if (cellEntityD1 != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntityD1);
            setImageTagView(imageTagView, cellEntityD1);
            // The four route fields are set as plain text with no visibility handling, so empty
            // values leave blank views in place.
            fromCityView.setText(cellEntityD1.mFromCity);
            toCityView.setText(cellEntityD1.mToCity);
            fromLocationView.setText(cellEntityD1.mFromLocation);
            toLocationView.setText(cellEntityD1.mToLocation);
            // There is no price or tag container in this cell; only the property row is filled
            // through the base helper.
            setPropertyView(propertyContainerView, cellEntityD1.mPropertyList);
        }
    }
}

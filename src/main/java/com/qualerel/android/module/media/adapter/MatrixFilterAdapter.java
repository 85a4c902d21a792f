/*
 * BaseQuickAdapter that lists color-matrix filter choices, each with a name and a preview image.
 * convert applies the item's matrix to the preview, or clears any leftover filter, and colors the
 * name white for the selected position and grey otherwise. A tap stores the holder's position as
 * selected, tells the optional listener, then redraws every row so both the old and the new
 * highlight update. setSelectedPosition changes the highlight without a redraw, and setFilterList
 * replaces the data and redraws.
 */
package com.qualerel.android.module.media.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.media.matrix.ColorFilter;
import com.qualerel.android.module.media.matrix.MatrixFilterObject;
import com.qualerel.android.module.photo.R;

import java.util.ArrayList;

public class MatrixFilterAdapter extends BaseQuickAdapter<MatrixFilterObject, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String filterText = "";
    private OnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first filter shows as selected until a tap or setSelectedPosition
     * changes it.
     */
    private int selectedPosition = 0;

    public interface OnItemClickListener {
        void onClick(int position, MatrixFilterObject matrixFilterObject);
    }

    public MatrixFilterAdapter(ArrayList<MatrixFilterObject> arrayList) {
        super(R.layout.item_color_matrix_filter, arrayList);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final MatrixFilterObject matrixFilterObject) {
        if (!PatchProxy.proxy(new Object[]{baseViewHolder, matrixFilterObject}, this, changeQuickRedirect, false, 22827, new Class[]{BaseViewHolder.class, MatrixFilterObject.class}, Void.TYPE).isSupported) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.tv_name);
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_pic);
            textView.setText(matrixFilterObject.name);
            // Items with a null matrix show the image unfiltered. Because the ImageView is
            // recycled, a filter applied earlier is cleared from it.
            if (matrixFilterObject.matrix != null) {
                ColorFilter.applyColorMatrix(imageView, matrixFilterObject.matrix);
            } else {
                imageView.clearColorFilter();
            }
            // layoutPosition is captured at bind time and passed to the listener. selectedPosition
            // takes the holder's position again at the moment of the tap.
            final int layoutPosition = baseViewHolder.getLayoutPosition();
            // The colors are ARGB: opaque white for the selected row and opaque grey for the rest.
            textView.setTextColor(Color.parseColor(this.selectedPosition == layoutPosition ? "#ffffffff" : "#ff888888"));
            TextUtils.isEmpty(this.filterText);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22828, new Class[]{View.class}, Void.TYPE).isSupported) {
                        MatrixFilterAdapter.this.selectedPosition = baseViewHolder.getLayoutPosition();
                        if (MatrixFilterAdapter.this.itemClickListener != null) {
                            MatrixFilterAdapter.this.itemClickListener.onClick(layoutPosition, matrixFilterObject);
                        }
                        // The whole list is redrawn, because the row that lost the highlight also
                        // needs its text color reset.
                        MatrixFilterAdapter.this.notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * No redraw happens here, so the new highlight appears only after the caller notifies the
     * adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setFilterList(ArrayList<MatrixFilterObject> filterList) {
        // mData is BaseQuickAdapter's backing list. A null argument becomes an empty list, so the
        // adapter shows no rows.
        mData = filterList == null ? new ArrayList<MatrixFilterObject>() : filterList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}

/*
 * Fills a FlowLayout with one view per item of a CheckableFlowAdapter and passes each tap to the
 * OnTagClickListener with the item's position. The listener field is read when the tap happens, so
 * it may be set before or after setAdapter. Label views are built only inside setAdapter, so
 * changes to the adapter's data appear only when setAdapter is called again.
 */
package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} of labels made by its adapter; a tapped label is handed to the
 * {@link OnTagClickListener} with its position.
 */
public class CheckableFlowLayout extends FlowLayout {

    private CheckableFlowAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public CheckableFlowLayout(Context context) {
        super(context);
    }

    public CheckableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(CheckableFlowAdapter<?> adapter) {
        this.adapter = adapter;
        // Old labels are removed so a second setAdapter replaces the labels rather than appending
        // to them; a null adapter fails at getCount.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View label = viewOf(adapter, i);
            // A final copy of the index is what the anonymous listener captures as this label's
            // position.
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The boolean the listener returns is ignored here.
                        onTagClickListener.onTagClick(v, position, CheckableFlowLayout.this);
                    }
                }
            });
            addView(label);
        }
    }

    /**
     * The type parameter binds the wildcard adapter's T, so the item from getItem can be passed to
     * its getView.
     */
    private <T> View viewOf(CheckableFlowAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public CheckableFlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}

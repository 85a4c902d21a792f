package com.qualerel.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows all the rows of a {@link ListAdapter} at once (for lists inside a scrolling
 * page), rebuilt whenever the adapter's data change; a tap on a row reaches the
 * {@link OnItemClickListener}.
 */
public class SimulateListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(SimulateListView parent, View view, int position, long id);
    }

    private ListAdapter adapter;
    /** Views shown after the rows, in the order added. */
    private final java.util.List<View> footers = new java.util.ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public SimulateListView(Context context) {
        this(context, null);
    }

    public SimulateListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimulateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    /**
     * Puts the drawable of resId between the rows.
     */
    public void setDivider(int resId) {
        setDividerDrawable(getResources().getDrawable(resId));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        fillRows();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        addView(footer);
    }

    public void removeFooterView(View footer) {
        if (footers.remove(footer)) {
            removeView(footer);
        }
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    private void fillRows() {
        int count = adapter == null ? 0 : adapter.getCount();
        int rows = getChildCount() - footers.size();
        for (int i = 0; i < count; i++) {
            View old = i < rows ? getChildAt(i) : null;
            View row = adapter.getView(i, old, this);
            if (row != old) {
                if (old != null) {
                    removeViewAt(i);
                } else {
                    rows++;
                }
                addView(row, i);
            }
            // A row's own click listener, set by its adapter, stays unless an item click listener is set.
            if (onItemClickListener != null) {
                final int position = i;
                row.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this, v, position, adapter.getItemId(position));
                    }
                });
            }
        }
        if (rows > count) {
            removeViews(count, rows - count);
        }
    }
}

/*
 * Supplies a GridView as the pulled view and passes the adapter, column count and item-click calls
 * straight to it. The grid sends setEmptyView back to the wrapper, which places the empty view in
 * this layout and then calls setEmptyViewInternal to reach GridView's own method, so the empty
 * view is placed in the layout whichever object receives the call.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/** Pull-to-refresh around a GridView, with the grid calls that screens make on it. */
public class PullToRefreshGridView extends PullToRefreshAbsListViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gv = new InternalGridView(context, attrs);
        // The grid takes the platform's standard list id, so lookups by android.R.id.list find it.
        gv.setId(android.R.id.list);
        return gv;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setNumColumns(int numColumns) {
        refreshableView.setNumColumns(numColumns);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /** The grid that is shown; empty views go through the wrapper. */
    public class InternalGridView extends GridView implements EmptyViewMethodAccessor {
        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // This passes to the wrapper, which calls setEmptyViewInternal in turn rather than
            // this method, so the calls do not loop.
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}

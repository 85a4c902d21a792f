/*
 * Builds a pull-to-refresh list whose scrolling child is a DividerListView, by overriding the
 * factory that creates the refreshable view. Empty-view calls on the inner list are passed up to
 * the outer wrapper, and context menu info is read from the inner list.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.qualerel.widget.listview.DividerListView;

public class PullToRefreshDividerListView extends PullToRefreshListView {
	
    public PullToRefreshDividerListView(Context context) {
		super(context);
	}

	public PullToRefreshDividerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalDividerListView(context, attrs);

		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	public class InternalDividerListView extends DividerListView implements EmptyViewMethodAccessor {
		public InternalDividerListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Forwards to the enclosing wrapper instead of setting the empty view on the list
			// itself.
			PullToRefreshDividerListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Reaches DividerListView's own setEmptyView directly, skipping the forwarding
			// override above.
			super.setEmptyView(emptyView);
		}

	}

	@Override
	public ListView getRefreshableView() {
		return super.getRefreshableView();
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast assumes the refreshable view is the InternalDividerListView built in
		// createRefreshableView.
		return ((InternalDividerListView) getRefreshableView()).getContextMenuInfo();
	}
}

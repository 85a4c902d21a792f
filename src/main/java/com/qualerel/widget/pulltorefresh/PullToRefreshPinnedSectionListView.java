/*
 * Wraps a PinnedSectionListView in the pull-to-refresh base and mirrors its list API on the
 * container. Every method except the constructors first offers the call to PatchProxy and, when
 * isSupported is true, returns the replacement's result. Otherwise the call is forwarded unchanged
 * to refreshableView, the list that createRefreshableView builds. The nested InternalListView
 * redirects setEmptyView to the container and keeps setEmptyViewInternal as the route to its
 * superclass's own setEmptyView.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.widget.listview.PinnedSectionListView;

public class PullToRefreshPinnedSectionListView extends PullToRefreshAbsListViewBase<PinnedSectionListView> {
	/**
	 * Static hook handed to each PatchProxy.proxy call in this class. The nested InternalListView
	 * has a field of its own, used only by its own methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * All three constructors pass false to setDisableScrollingWhileRefreshing once super has run,
	 * so scrolling stays enabled during a refresh.
	 */
	public PullToRefreshPinnedSectionListView(Context context) {
		super(context);

		setDisableScrollingWhileRefreshing(false);
	}

	/**
	 * mode is handed to the base class as given; nothing here reads it.
	 */
	public PullToRefreshPinnedSectionListView(Context context, int mode) {
		super(context, mode);

		setDisableScrollingWhileRefreshing(false);
	}

	/**
	 * This is the form Android's layout inflater calls when the view appears in an XML layout.
	 */
	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDisableScrollingWhileRefreshing(false);
	}

	public void addFooterView(View v) {
		// When PatchProxy reports isSupported, the replacement has handled the call and the method
		// stops here. Otherwise the body forwards to the inner list. The Object array of arguments
		// must match the Class array that follows it.
		if(PatchProxy.proxy(new Object[]{	v }, this,changeQuickRedirect,false,38587,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}
		// No header or footer state is kept on the container; all bookkeeping lives in the inner
		// list, so the count getters read back exactly what these calls added.
		refreshableView.addFooterView(v);
	}

	public void addHeaderView(View v) {
		if(PatchProxy.proxy(new Object[]{	v }, this,changeQuickRedirect,false,38580,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}
		refreshableView.addHeaderView(v);
	}

	public ListAdapter getAdapter() {
		// A value-returning method casts the proxy result to its declared type, so a replacement
		// returning anything else fails with ClassCastException.
		PatchProxyResult result=PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,38595,new Class[]{},ListAdapter.class);
		if(result.isSupported){
			return (ListAdapter)result.result;
		}
		return refreshableView.getAdapter();
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,38570,new Class[]{},ContextMenu.ContextMenuInfo.class);
		if(result.isSupported){
			return (ContextMenu.ContextMenuInfo)result.result;
		}
		// This cast relies on getRefreshableView returning the InternalListView made in
		// createRefreshableView, whose public override allows the call.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	public int getDividerHeight() {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,38592,new Class[]{},Integer.TYPE);
		if(result.isSupported){
			// A replacement returning null here would throw NullPointerException when unboxed to
			// int.
			return (Integer)result.result;
		}
		return refreshableView.getDividerHeight();
	}

	public int getFooterViewsCount() {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,38594,new Class[]{},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}
		return refreshableView.getFooterViewsCount();
	}

	public int getHeaderViewsCount() {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,38575,new Class[]{},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}
		return refreshableView.getHeaderViewsCount();
	}

	public void removeFooterView(View v) {
		if(PatchProxy.proxy(new Object[]{	v }, this,changeQuickRedirect,false,38593,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}
		refreshableView.removeFooterView(v);
	}

	public boolean removeHeaderView(View v) {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{	v }, this,changeQuickRedirect,false,38581,new Class[]{View.class},Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		// The boolean is whatever the inner list reports; the container adds no check of its own.
		return refreshableView.removeHeaderView(v);
	}

	public void setAdapter(ListAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{	adapter }, this,changeQuickRedirect,false,38572,new Class[]{ListAdapter.class},Void.TYPE).isSupported){
			return;
		}
		// Only the inner list stores the adapter, and getAdapter reads it back from there.
		refreshableView.setAdapter(adapter);
	}

	public void setDivider(Drawable divider) {
		if(PatchProxy.proxy(new Object[]{	divider }, this,changeQuickRedirect,false,38576,new Class[]{Drawable.class},Void.TYPE).isSupported){
			return;
		}

		refreshableView.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		if(PatchProxy.proxy(new Object[]{	Integer.valueOf(	height) }, this,changeQuickRedirect,false,38577,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}

		refreshableView.setDividerHeight(height);
	}

	public void setDrawSelectorOnTop(boolean onTop) {
		if(PatchProxy.proxy(new Object[]{	Byte.valueOf(	onTop ? (byte) 1 : (byte) 0) }, this,changeQuickRedirect,false,38578,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
			return;
		}

		refreshableView.setDrawSelectorOnTop(onTop);
	}

	public void setFooterDividersEnabled(boolean footerDividersEnabled) {
		if(PatchProxy.proxy(new Object[]{	Byte.valueOf(	footerDividersEnabled ? (byte) 1 : (byte) 0) }, this,changeQuickRedirect,false,38591,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
			return;
		}
		refreshableView.setFooterDividersEnabled(footerDividersEnabled);
	}

	public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
		if(PatchProxy.proxy(new Object[]{	Byte.valueOf(	headerDividersEnabled ? (byte) 1 : (byte) 0) }, this,changeQuickRedirect,false,38590,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
			return;
		}

		refreshableView.setHeaderDividersEnabled(headerDividersEnabled);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if(PatchProxy.proxy(new Object[]{	listener }, this,changeQuickRedirect,false,38573,new Class[]{AdapterView.OnItemClickListener.class},Void.TYPE).isSupported){
			return;
		}
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		if(PatchProxy.proxy(new Object[]{	listener }, this,changeQuickRedirect,false,38574,new Class[]{AdapterView.OnItemLongClickListener.class},Void.TYPE).isSupported){
			return;
		}
		refreshableView.setOnItemLongClickListener(listener);
	}

	/**
	 * Overriding the View method sends the listener to the inner list, so it is never registered
	 * on the container itself.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		if(PatchProxy.proxy(new Object[]{	l }, this,changeQuickRedirect,false,38582,new Class[]{View.OnTouchListener.class},Void.TYPE).isSupported){
			return;
		}
		refreshableView.setOnTouchListener(l);
	}

	public void setSelection(int position) {
		if(PatchProxy.proxy(new Object[]{	Integer.valueOf(	position) }, this,changeQuickRedirect,false,38583,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		refreshableView.setSelection(position);
	}

	public void setSelectionFromTop(int position, int y) {
		if(PatchProxy.proxy(new Object[]{	Integer.valueOf(	position), Integer.valueOf(	y) }, this,changeQuickRedirect,false,38584,new Class[]{Integer.TYPE, Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		// Both position and y go over unchanged; any range rules are the inner list's own.
		refreshableView.setSelectionFromTop(position, y);
	}

	public void setSelector(int resID) {
		if(PatchProxy.proxy(new Object[]{	Integer.valueOf(	resID) }, this,changeQuickRedirect,false,38579,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		refreshableView.setSelector(resID);
	}

	public void smoothScrollToPosition(int position) {
		if(PatchProxy.proxy(new Object[]{	Integer.valueOf(	position) }, this,changeQuickRedirect,false,38586,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		// Animated counterpart of setSelection, with the same position argument.
		refreshableView.smoothScrollToPosition(position);
	}

	public void smoothScrollToPositionFromTop(int position, int y) {
		if(PatchProxy.proxy(new Object[]{	Integer.valueOf(	position), Integer.valueOf(	y) }, this,changeQuickRedirect,false,38585,new Class[]{Integer.TYPE, Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		refreshableView.smoothScrollToPositionFromTop(position, y);
	}

	public void addFooterView(View v, Object data, boolean isSelectable) {
		if(PatchProxy.proxy(new Object[]{	v, data, Byte.valueOf(	isSelectable ? (byte) 1 : (byte) 0) }, this,changeQuickRedirect,false,38589,new Class[]{View.class, Object.class, Boolean.TYPE},Void.TYPE).isSupported){
			return;
		}

		// data and isSelectable are passed through as given; the inner list decides how a
		// non-selectable footer behaves.
		refreshableView.addFooterView(v, data, isSelectable);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		if(PatchProxy.proxy(new Object[]{	v, data, Byte.valueOf(	isSelectable ? (byte) 1 : (byte) 0) }, this,changeQuickRedirect,false,38588,new Class[]{View.class, Object.class, Boolean.TYPE},Void.TYPE).isSupported){
			return;
		}

		refreshableView.addHeaderView(v, data, isSelectable);
	}

	/**
	 * Declared final so no subclass can return a different view type; the cast in
	 * getContextMenuInfo depends on the InternalListView created here.
	 */
	@Override
	public final PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{	context, attrs }, this,changeQuickRedirect,false,38571,new Class[]{Context.class, AttributeSet.class},PinnedSectionListView.class);
		if(result.isSupported){
			return (PinnedSectionListView)result.result;
		}
		// attrs goes to the inner list so attributes from the XML layout configure it.
		PinnedSectionListView lv = new InternalListView(context, attrs);

		// android.R.id.list lets ListActivity/ListFragment find this view
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * An inner, non-static class, so each instance is bound to its container and reaches it
	 * through PullToRefreshPinnedSectionListView.this.
	 */
	public class InternalListView extends PinnedSectionListView implements EmptyViewMethodAccessor {
		public static ChangeQuickRedirect changeQuickRedirect;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Public so the container's getContextMenuInfo can call it on the inner list.
		 */
		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			PatchProxyResult result=PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,38598,new Class[]{},ContextMenu.ContextMenuInfo.class);
			if(result.isSupported){
				return (ContextMenu.ContextMenuInfo)result.result;
			}
			return super.getContextMenuInfo();
		}

		@Override
		public void setEmptyView(View emptyView) {
			if(PatchProxy.proxy(new Object[]{	emptyView }, this,changeQuickRedirect,false,38596,new Class[]{View.class},Void.TYPE).isSupported){
				return;
			}
			// Redirects the empty view to the container, so even code that holds only the inner
			// list goes through the container.
			PullToRefreshPinnedSectionListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			if(PatchProxy.proxy(new Object[]{	emptyView }, this,changeQuickRedirect,false,38597,new Class[]{View.class},Void.TYPE).isSupported){
				return;
			}
			// The single path to the superclass's setEmptyView. Using this.setEmptyView instead
			// would loop back through the container.
			super.setEmptyView(emptyView);
		}
	}

}

/*
 * Wraps a RecyclerView as the refreshable child of PullToRefreshBase and decides when a pull
 * gesture may start. isReadyForPullDown and isReadyForPullUp delegate to private edge checks that
 * read adapter positions from a LinearLayoutManager and the on-screen bounds of child views. Every
 * method except the constructors first asks PatchProxy whether a hot patch replaces it, and
 * returns the patched result when isSupported is set instead of running its own body. The adapter,
 * touch listener and smooth-scroll calls are forwarded straight to the inner list.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * Static hook that PatchProxy.proxy consults on every call; while no patch is installed, each
     * method falls through to its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        // All three constructors pass false here, so the widget starts with the same setting
        // whichever one is used.
        setDisableScrollingWhileRefreshing(false);
    }

    /**
     * True when the list sits at its top edge. With no adapter, or a layout manager that is not a
     * LinearLayoutManager, positions cannot be read, so it reports true and lets a pull-down
     * start; an empty adapter is treated the same way.
     */
    private boolean isFirstItemVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38600, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RecyclerView.Adapter adapter = this.refreshableView.getAdapter();
        RecyclerView.LayoutManager layoutManager = this.refreshableView.getLayoutManager();
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (adapter.getItemCount() == 0) {
            return true;
        }
        // Any first visible position other than 0 means earlier rows are scrolled off; NO_POSITION
        // (-1), when nothing is laid out, also lands here and returns false.
        if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
            return false;
        }
        // Position 0 may be only partly shown, so the first child's top is compared with the
        // list's top: with getTop() at 0, a child top of -12 gives false, while 0 gives true.
        View childAt = this.refreshableView.getChildAt(0);
        return childAt != null && childAt.getTop() >= this.refreshableView.getTop();
    }

    /**
     * Mirror of isFirstItemVisible for the bottom edge, reporting true in the same cases: a null
     * adapter, a non-linear layout manager or an empty adapter.
     */
    private boolean isLastItemVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38601, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RecyclerView.Adapter adapter = this.refreshableView.getAdapter();
        RecyclerView.LayoutManager layoutManager = this.refreshableView.getLayoutManager();
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (adapter.getItemCount() == 0) {
            return true;
        }
        // With 10 items, the last visible position must be 9; anything smaller leaves rows below
        // the screen.
        if (findLastVisibleItemPosition != adapter.getItemCount() - 1) {
            return false;
        }
        // Child indices count from the first visible row, so the last row's index is last minus
        // first: first 5 and last 9 give getChildAt(4). Its bottom must not pass the list's bottom
        // for the row to count as fully shown.
        View childAt = this.refreshableView.getChildAt(findLastVisibleItemPosition - linearLayoutManager.findFirstVisibleItemPosition());
        return childAt != null && childAt.getBottom() <= this.refreshableView.getBottom();
    }

    /**
     * Reads the adapter from the inner RecyclerView on each call; no copy is kept in this class.
     */
    public RecyclerView.Adapter getAdapter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38607, new Class[0], RecyclerView.Adapter.class);
        return proxy.isSupported ? (RecyclerView.Adapter) proxy.result : this.refreshableView.getAdapter();
    }

    /**
     * Pull-down readiness is exactly the first-item check unless a patch supplies the answer.
     */
    @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase
    public boolean isReadyForPullDown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38602, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isFirstItemVisible();
    }

    /**
     * Pull-up readiness is exactly the last-item check unless a patch supplies the answer.
     */
    @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase
    public boolean isReadyForPullUp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38603, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isLastItemVisible();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 38604, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshableView.setAdapter(adapter);
    }

    @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        if (PatchProxy.proxy(new Object[]{onTouchListener}, this, changeQuickRedirect, false, 38605, new Class[]{View.OnTouchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshableView.setOnTouchListener(onTouchListener);
    }

    public void smoothScrollToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 38606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshableView.smoothScrollToPosition(position);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshRecyclerView(Context context, int mode) {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
    }

    /**
     * Builds the inner list from the same attributes passed to this view and gives it
     * android.R.id.list as its id.
     */
    @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase
    public RecyclerView createRefreshableView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 38599, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (proxy.isSupported) {
            return (RecyclerView) proxy.result;
        }
        RecyclerView recyclerView = new RecyclerView(context, attributeSet);
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }
}

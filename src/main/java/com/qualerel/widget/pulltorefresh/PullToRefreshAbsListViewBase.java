/*
 * Links an AbsListView's scrolling to the pull-to-refresh base: each constructor makes this
 * wrapper the list's scroll listener, and each scroll event passes through the auto-refresh check
 * before it reaches the optional PullToRefreshOnScrollListener. The two readiness checks tell the
 * base whether the first row sits fully at the top, or the last row fully at the bottom.
 * setEmptyView places the empty view as a sibling just after the list and hands it to the list,
 * through EmptyViewMethodAccessor when the list implements it.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-to-refresh for a list. Besides pulling, with {@link #MODE_AUTO_REFRESH} in its mode the list
 * refreshes by itself (mode 4) when its last item comes into view, once for each
 * {@link #setCurrentBottomAutoRefreshAble(boolean) setCurrentBottomAutoRefreshAble(true)}.
 */
public abstract class PullToRefreshAbsListViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /** Told of the list's scrolling, as an {@link AbsListView.OnScrollListener} is. */
    public interface PullToRefreshOnScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private PullToRefreshOnScrollListener onScrollListener;
    private boolean currentBottomAutoRefreshAble;
    private View emptyView;

    public PullToRefreshAbsListViewBase(Context context) {
        super(context);
        // The base constructor has already built refreshableView through createRefreshableView, so
        // it is set by the time this line runs.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAbsListViewBase(Context context, int mode) {
        super(context, mode);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAbsListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    public void setOnScrollListener(PullToRefreshOnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** Allows (or stops) the next refresh at the end of the list. */
    public void setCurrentBottomAutoRefreshAble(boolean able) {
        this.currentBottomAutoRefreshAble = able;
    }

    /** Shows emptyView in place of the list while the list's adapter is empty. */
    public void setEmptyView(View newEmptyView) {
        // The old empty view is removed only if it is still one of this layout's children, that
        // is, one this wrapper placed.
        if (emptyView != null && emptyView != newEmptyView && emptyView.getParent() == this) {
            removeView(emptyView);
        }
        emptyView = newEmptyView;
        // A view that already has a parent stays where it is. A detached one is added with height
        // 0 and weight 1, as the list has, so it can fill the list's space.
        if (newEmptyView != null && newEmptyView.getParent() == null) {
            addView(newEmptyView, indexOfChild(refreshableView) + 1,
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
        // On a list whose setEmptyView comes back to this wrapper, calling that method would loop,
        // so setEmptyViewInternal reaches AdapterView's own method instead.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, the first visible at 15 and 5 visible, 15 + 5 >= 20, so the end
        // is in view. The flag is cleared before startRefresh so later scroll events cannot start
        // a second refresh. totalItemCount > 0 keeps an empty list from refreshing by itself.
        if ((getMode() & MODE_AUTO_REFRESH) != 0 && currentBottomAutoRefreshAble && !isRefreshing()
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            currentBottomAutoRefreshAble = false;
            startRefresh(MODE_AUTO_REFRESH);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = refreshableView.getAdapter();
        // An empty or absent adapter counts as being at both ends, so an empty list can still be
        // pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (refreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        // The list is at its start only when the first row's top has not gone above the list's top
        // padding. A row that is not laid out yet counts as not ready.
        return first != null && first.getTop() >= refreshableView.getListPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = adapter.getCount() - 1;
        int lastVisible = refreshableView.getLastVisiblePosition();
        if (lastVisible < last) {
            return false;
        }
        // Child indexes count from the first visible position. Example: with rows 12 to 17
        // visible, the last row is child 17 - 12 = 5.
        View lastChild = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
        return lastChild != null && lastChild.getBottom() <= refreshableView.getHeight() - refreshableView.getListPaddingBottom();
    }
}

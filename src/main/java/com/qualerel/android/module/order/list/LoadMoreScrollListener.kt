/*
 * Asks the order list to load more items when scrolling stops with the last item on screen. The
 * pull view reports whether the last item is visible, the fragment reports whether a load is
 * running, and the fragment's refresh listener receives the request code 4.
 */
package com.qualerel.android.module.order.list

import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class LoadMoreScrollListener(
        private val pullView: OrderPullToRefreshRecyclerView,
        private val fragment: OrderCenterListFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (PatchProxy.proxy(arrayOf(recyclerView, newState), this, changeQuickRedirect, false, 23535, arrayOf(RecyclerView::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The check runs only once scrolling has settled, not on every scroll step. Skipping it
        // while isLoading is true means a second load can't start until the first one finishes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && pullView.isLastItemVisible && !fragment.isLoading) {
            fragment.recycleView.onRefreshListener.onRefresh(4)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // onScrolled has no behaviour of its own beyond the patch guard.
        if (PatchProxy.proxy(arrayOf(recyclerView, dx, dy), this, changeQuickRedirect, false, 23536, arrayOf(RecyclerView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}

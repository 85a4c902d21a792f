package com.qualerel.android.module.order.list

import android.content.Context
import com.qualerel.widget.pulltorefresh.PullToRefreshRecyclerView

/**
 * The order list's pull-to-refresh list: the widget's RecyclerView one, which tells whether its
 * last card shows in full (the list is scrolled to its end).
 */
class OrderPullToRefreshRecyclerView(context: Context) : PullToRefreshRecyclerView(context) {

    val isLastItemVisible: Boolean
        get() = isReadyForPullUp()
}

/*
 * Tracks which RecyclerView items are exposed. Scroll state changes, EventBus scroll events and
 * resume each call reportExposure. reportExposure walks the layout manager's visible range and
 * marks each position in or out on exposureManager, depending on whether enough of the item is on
 * screen. onPause and a parent scroll that hides the list call parentOut. exposureListener is
 * handed through on the out calls. EventBus events arrive only between onStart and onStop, so the
 * instance has to observe a lifecycle to receive them.
 */
package com.velralio.track.exposure

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.utils.LogCat
import de.greenrobot.event.EventBus
import kotlin.math.max

/**
 * 描述：列表选中管理器
 */
class RecyclerViewExposureManager(
    private val recyclerView: RecyclerView,// 需要管理列表选中的 RecyclerView
    private val itemRectPercent: Float = 0.8f, // RecyclerView 被选中的 item 比例
    validDuration: Long = 1000L// item有效曝光时长
) : DefaultLifecycleObserver {

    /**
     * Passed unchanged into every childOut, childOutRange and parentOut call, and null is
     * forwarded as is.
     */
    var exposureListener: ((Int, ExposureEntity) -> Unit)? = null// 子 item 被选中的监听

    /**
     * 如果需要分开管理，则可以手动设置独立的 ExposureManager
     */
    var exposureManager: ExposureManager = ExposureManager(validDuration)

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // IDLE, DRAGGING and SETTLING are all of RecyclerView's scroll states, so every
                // state change triggers a report.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE, // 已经停止滚动
                    RecyclerView.SCROLL_STATE_DRAGGING, // 开始拖动
                    RecyclerView.SCROLL_STATE_SETTLING // 释放手指，滚动惯性还在
                    -> {
                        reportExposure()
                    }
                }
            }
        })
    }

    /**
     * 返回 intArray<曝光管理器当前位置, 该位置大于最后可见位置时为第一个可见位置，否则为最后可见位置>
     * 不存在可见条目时对应位置为 -1
     */
    fun getVisibleRange(): IntArray {
        val childPosition = exposureManager.firstChildPosition

        var startPos = -1
        var endPos = -1
        // 先确定 range, 获取屏幕上所有的 childView items
        val range = recyclerView.findVisibleRange()
        // The fallback [0, -1] from findVisibleRange gives an empty loop, which leaves both ends
        // at -1.
        if (range.size >= 2) {
            val rangeStart = range[0]
            val rangeEnd = range[1]
            val orientation = recyclerView.orientation2
            for (position in rangeStart..rangeEnd) {
                if (isPositionVisible(position, orientation)) {
                    if (startPos == -1) startPos = position
                    endPos = max(endPos, position)
                }
            }
        }
        // Example: firstChildPosition 10 with items 3..7 passing the threshold gives [10, 3], and
        // firstChildPosition 5 gives [5, 7]. If no item passes, the second value is -1 whatever
        // childPosition is.
        return intArrayOf(childPosition, if (childPosition > endPos) startPos else endPos)
    }

    /**
     * 便利所有的子控件，并初始化 item 的具体状态，识别出当前屏幕内的所有可见的控件id，并且设置 item 被选中
     * 上报曝光的事件
     */
    fun reportExposure() {
        // 判断列表是否可见
        if (!recyclerView.isViewVisible()) return
        // 先确定 range, 获取屏幕上所有的 View Holder
        val range = recyclerView.findVisibleRange()
        val orientation = recyclerView.orientation2
        LogCat.d("Exposure", "RecyclerViewExposureManager - 屏幕内可见条目的起始位置：${range[0]}---${range[1]}")
        // 遍历第一个到最后一个
        for (position in range[0]..range[1]) {
            // 判断条目是否可见, 再判断可见性根据百分比调整
            if (isPositionVisible(position, orientation)) {
                // A fresh ExposureEntity is built on every report, even for positions that were
                // already in.
                exposureManager.childIn(position, ExposureEntity(position))
            } else {
                exposureManager.childOut(position, exposureListener, isRemove = true)
            }
        }
        // 手动管理子控件范围
        exposureManager.childOutRange(range[0], range[1], exposureListener)
    }

    /**
     * EventBus calls this on the main thread for EventScrollChanged posts while registered. A null
     * event matches no branch and does nothing.
     */
    fun onEventMainThread(scrollChanged: EventScrollChanged?) {
        when (scrollChanged?.newState) {
            RecyclerView.SCROLL_STATE_IDLE, // 已经停止滚动
            RecyclerView.SCROLL_STATE_DRAGGING, // 开始拖动
            RecyclerView.SCROLL_STATE_SETTLING // 释放手指，滚动惯性还在
            -> {
                reportExposure()
                // Besides the per-item report, if the list itself no longer shows its full width
                // and itemRectPercent of its height, the whole list is treated as gone through
                // parentOut.
                if (!recyclerView.isViewVisibleByPercent(1f, itemRectPercent)) {
                    exposureManager.parentOut(exposureListener)
                }
            }
        }
    }

    /**
     * 列表在 lifecycle 回到前台, 触发一次曝光
     */
    override fun onResume(owner: LifecycleOwner) {
        // The report is posted to run 200 ms later on the view's queue instead of inside the
        // onResume callback.
        recyclerView.postDelayed({ reportExposure() }, 200)
    }

    override fun onPause(owner: LifecycleOwner) {
        exposureManager.parentOut(exposureListener)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Registering here and unregistering in onStop limits scroll event delivery to the time
        // the owner is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    private fun isPositionVisible(position: Int, orientation: Int): Boolean {
        // Arguments go in as width, then height. So a vertical list needs the full item width and
        // itemRectPercent of its height, and a horizontal list swaps the two. Example: an item
        // height of 200 at 0.8 needs 160 visible pixels.
        val partHeight = if (orientation == RecyclerView.VERTICAL) 1f else itemRectPercent
        val partWidth = if (orientation == RecyclerView.HORIZONTAL) 1f else itemRectPercent
        val vh = recyclerView.layoutManager?.findViewByPosition(position)
        // Positions with no laid-out view count as not visible.
        return vh?.isViewVisibleByPercent(partHeight, partWidth) ?: false
    }
}

/*
 * A LinearSnapHelper that snaps an item to the padded start edge of a LinearLayoutManager list, or
 * to the end edge when reverseLayout is set. findSnapView chooses the first visible item or the
 * one after it, depending on how much of the first is still shown. It returns no target once the
 * last item is completely visible, so the list can rest at its end. calculateDistanceToFinalSnap
 * then measures from that view's decorated start (or end) to the padded edge, using lazily cached
 * OrientationHelpers. attachToRecyclerView stores the RecyclerView so the reverse flag can be read
 * from its layout manager.
 */
package com.tmall.wireless.vaf.virtualview.view.scroller

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 将item对齐到列表起始处（反向布局时对齐到末尾）
 */
class StartLinearSnapHelper : LinearSnapHelper() {
    /**
     * Each helper is created on first use and never rebuilt, so it stays tied to the first layout
     * manager passed in.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null

    companion object {
        @Deprecated("")
        const val SNAP_MODE_START: Int = 0

        @Deprecated("")
        const val SNAP_MODE_CENTER: Int = 1

        @Deprecated("")
        const val SNAP_MODE_END: Int = 2

        /**
         * One array in the companion is shared by every instance. calculateDistanceToFinalSnap and
         * getSnapDistances return it directly, so each calculation overwrites the values an
         * earlier caller received.
         */
        @Deprecated("")
        private val snapDistances = IntArray(2)

        fun getSnapDistances(): IntArray {
            return snapDistances
        }
    }

    /**
     * 根据方向判断对齐策略
     * 计算目标view到对齐位置的距离
     */
    private fun distanceToSnapPosition(
        targetView: View, helper: OrientationHelper
    ): Int {
        // totalSpace + startAfterPadding equals endAfterPadding. Reverse example: end padding edge
        // at 1000 and child end at 1030 gives 30. Normal example: startAfterPadding 16 and child
        // start 40 gives 24 to scroll forward.
        return if (isReverseLayout)
            helper.getDecoratedEnd(targetView) - (helper.totalSpace + helper.startAfterPadding)
        else
            helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        // Only the axes the manager scrolls along get a distance; the other slot is written as 0.
        if (layoutManager.canScrollHorizontally()) {
            snapDistances[0] = distanceToSnapPosition(targetView, getHorizontalHelper(layoutManager))
        } else {
            snapDistances[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            snapDistances[1] = distanceToSnapPosition(targetView, getVerticalHelper(layoutManager))
        } else {
            snapDistances[1] = 0
        }

        return snapDistances
    }

    /**
     * 判断是否反向
     */
    private val isReverseLayout: Boolean
        get() {
            val manager: RecyclerView.LayoutManager? =
                recyclerView?.layoutManager
            // A layout manager that is not linear, or no attached RecyclerView, counts as not
            // reversed.
            return manager is LinearLayoutManager && manager.getReverseLayout()
        }

    /**
     * 根据滚动方向查找需要对齐的view
     */
    private fun findSnapViewByOrientation(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }

        val firstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
        // The first position counts partial visibility, but the last needs complete visibility.
        // With an empty adapter, both sides of the reachEnd test are -1, so no snap view is
        // returned.
        val lastVisiblePosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
        val reachEnd = lastVisiblePosition == layoutManager.itemCount - 1

        //如果滚动到最后一个，就不再使用snaoHelper
        if (firstVisiblePosition == RecyclerView.NO_POSITION || reachEnd) {
            return null
        }

        val firstView: View? = layoutManager.findViewByPosition(firstVisiblePosition)
        // This holds the first view's decorated end coordinate, measured from the RecyclerView's
        // edge. Example: a 300 px item ending at 140 is under half of 300, so the snap goes to the
        // next item; ending at 160 keeps the first item.
        val distanceToStart = helper.getDecoratedEnd(firstView)
        val decoratedMeasurement = helper.getDecoratedMeasurement(firstView)
        //第一个可见view露出不足一半时，对齐到下一个view
        if (isReverseLayout) {
            // Reverse case: if the first view reaches at least half its size past the end padding
            // edge, the next position is chosen. Example: size 300, 200 past the edge, so the next
            // view is the target.
            val endEdge = helper.totalSpace + helper.startAfterPadding
            val distanceToEnd = distanceToStart - endEdge
            return if (distanceToEnd >= (decoratedMeasurement shr 1)) layoutManager.findViewByPosition(
                firstVisiblePosition + 1
            ) else firstView
        } else {
            if (distanceToStart >= (decoratedMeasurement shr 1) && distanceToStart > 0) {
                return firstView
            } else {
                // findViewByPosition returns null when the next item is not laid out, and then no
                // snap target is produced.
                return layoutManager.findViewByPosition(firstVisiblePosition + 1)
            }
        }
    }

    /**
     * 确定滚动到哪个view
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }

        // Horizontal scrolling takes priority. A manager that scrolls neither way gets the
        // vertical helper.
        if (layoutManager.canScrollHorizontally()) {
            return findSnapViewByOrientation(layoutManager, getHorizontalHelper(layoutManager))
        } else {
            return findSnapViewByOrientation(layoutManager, this.getVerticalHelper(layoutManager))
        }
    }

    private fun getHorizontalHelper(
        layoutManager: RecyclerView.LayoutManager
    ): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }

        return horizontalHelper!!
    }

    private fun getVerticalHelper(
        layoutManager: RecyclerView.LayoutManager
    ): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }

        return verticalHelper!!
    }
}

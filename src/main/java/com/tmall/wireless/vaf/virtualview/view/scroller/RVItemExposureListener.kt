/*
 * Tracks which adapter positions of a RecyclerView have been at least 80% on screen, reports each
 * one once through onExposure and batches them for onUpload. The constructor hooks two listeners.
 * A global-layout listener runs one initial pass once children exist. A scroll listener rechecks
 * visible children on every scroll delta and tries an upload on every scroll-state change. Uploads
 * happen only while the list is idle, and the pending list is cleared only when onUpload returns
 * true, so a failed batch is offered again with newer positions appended. exposedPositions is
 * never cleared here, so each position is reported once per listener instance.
 */
package com.tmall.wireless.vaf.virtualview.view.scroller

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 曝光和曝光上报监听器
 */
class RVItemExposureListener(
    private val mRecyclerView: RecyclerView,
    private val mExposureListener: IOnExposureListener?
) {

    /**
     * 当前页面已曝光行号列表
     */
    private val exposedPositions = mutableListOf<Int>()

    /**
     * 待上报曝光行号列表
     * 用于控制曝光上报频率, 避免不必要的上报.此列表用于存储待上报的曝光数据,
     * 滚动停止时会触发上报操作.
     */
    private val pendingUploadPositions = mutableListOf<Int>()

    /**
     * 曝光是否开启
     */
    var exposureEnabled: Boolean = true

    /**
     * 是否已准备好第一次曝光
     */
    private var initialExposurePending = true

    /**
     * 当前滚动状态
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * 用于辅助计算可视范围的 Rect
     */
    private val visibleRect = Rect()

    /**
     * The layout listener stays registered. After the first pass that finds children, it does
     * nothing because initialExposurePending is false.
     */
    init {
        mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(::onGlobalLayout)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            //check滚动状态
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The state is stored before the upload attempt, so the move into IDLE is what
                // flushes the positions gathered during a drag or fling.
                scrollState = newState
                //曝光上报
                uploadPendingExposures()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!exposureEnabled) {
                    return
                }
                //检查可见item
                checkVisibleItems()
            }
        })
    }

    /*
     * 使用 viewTreeObserver.addOnGlobalLayoutListener 最早能拿到的数据 itemView 是绘制完成的,
     * 在此处添加曝光检测, 保证第一次就能把所有可见的进行曝光检测
     */
    private fun onGlobalLayout() {
        // Layout passes with no children leave initialExposurePending true, so the initial pass
        // waits until items are laid out.
        if (mRecyclerView.childCount == 0) {
            return
        }
        // If exposureEnabled is false at this point, checkVisibleItems returns at once but the
        // flag is still cleared, so the initial pass is used up.
        if (initialExposurePending) {
            checkVisibleItems()
            uploadPendingExposures()

            initialExposurePending = false
        }
    }

    /**
     * 曝光操作，返回是否为新曝光的item
     */
    private fun recordExposure(childView: View): Boolean {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter position;
        // the >= 0 test skips such views.
        val position = mRecyclerView.getChildAdapterPosition(childView)

        // 判断item是否曝光过
        if (position >= 0 && !exposedPositions.contains(position)) {
            exposedPositions.add(position)

            // 添加上报position，后续汇总上报
            pendingUploadPositions.add(position)

            // 曝光行回调
            mExposureListener?.onExposure(position)
            return true
        }
        return false
    }

    /**
     * 曝光上报操作，仅在滚动空闲时上报；回调返回 true 时清空待上报数据。
     */
    private fun uploadPendingExposures() {
        // Calls made during dragging or settling leave the batch pending, and the next change back
        // to IDLE retries. With no listener, the null-safe call is never true, so the pending list
        // is kept.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // 数据变化或滚动状态变化时，进行回调上报
        if (pendingUploadPositions.size > 0) {
            // 上报
            if (mExposureListener?.onUpload(pendingUploadPositions) == true) {
                // 上报成功后，清空上报数据记录
                pendingUploadPositions.clear()
            }
        }
    }

    /**
     * Public entry point; the scroll listener and the first layout pass also run it.
     */
    fun checkVisibleItems() {
        if (!exposureEnabled) {
            return
        }
        val childCount = mRecyclerView.childCount
        if (childCount == 0) return

        for (i in 0 until childCount) {
            val child = mRecyclerView.getChildAt(i)
            if (child == null) continue
            // 可见范围
            if (!child.getGlobalVisibleRect(visibleRect)) continue
            // 原始宽高的面积
            val originArea = (child.width * child.height).toFloat()
            // 展示宽高的面积
            val visibleArea = visibleRect.width() * visibleRect.height()
            // 展示面积占比
            val visibleAreaPercent = (visibleArea * 1.0f / originArea * 100).toInt()
            //曝光比例
            /**
             * 默认曝光比例为80%
             */
            val exposurePercent = 80
            // getGlobalVisibleRect clips the child to its ancestors and the window. Example: a
            // 200x100 child showing 200x80 gives 80%, so it is exposed; 200x79 gives 79, truncated
            // by toInt, so it is not.
            if (visibleAreaPercent >= exposurePercent) {
                // 曝光
                recordExposure(child)
            }
        }
    }

    /**
     * onExposure fires synchronously inside checkVisibleItems, once per new position. onUpload
     * receives the live pending list itself, and a true return clears it.
     */
    interface IOnExposureListener {
        /**
         * item 曝光回调
         *
         * @param position 当前曝光 position
         */
        fun onExposure(position: Int)

        /**
         * 上报曝光数据回调
         *
         * @param exposureList 上报曝光数据
         * @return 是否上报成功
         */
        fun onUpload(exposureList: MutableList<Int>?): Boolean
    }
}

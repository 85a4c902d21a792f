/*
 * Runs the carousel timer with delayed messages on this Handler's looper. Each delivery asks the
 * pager to advance and then reposts itself, so ticks continue until stop removes the pending
 * message. The pager is held weakly; once it is gone, ticks still repost but do nothing.
 */
package com.qualerel.widget.autoscroll

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 轮播控制器
 */
class AutoScrollHandler(viewPager: AutoScrollViewPager) : Handler() {


    companion object {
        /**
         * 轮播滚动
         */
        const val MSG_SCROLL = 1

        /**
         * 轮播频率控制（毫秒）
         */
        const val DEFAULT_INTERVAL = 4000L

    }

    /**
     * 自定义VP
     */
    private val viewPagerRefecen = WeakReference(viewPager)

    /**
     * The interval is read each time a message is posted, so a change takes effect from the next
     * scheduling.
     */
    var interval = DEFAULT_INTERVAL

    /**
     * Clearing first leaves at most one pending tick, so repeated calls restart the delay instead
     * of stacking.
     */
    fun start() {
        // 确保上次的清理干净
        removeMessages(MSG_SCROLL)
        // 延迟这次的操作
        sendEmptyMessageDelayed(MSG_SCROLL, interval)
    }

    fun stop() {
        removeMessages(MSG_SCROLL)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_SCROLL -> {
                // 已有待处理的滚动消息时不重复处理
                if (hasMessages(MSG_SCROLL)) {
                    return
                }
                viewPagerRefecen.get()?.scroll()
                // 重新计时计算
                sendEmptyMessageDelayed(MSG_SCROLL, interval)
            }
        }
    }


}

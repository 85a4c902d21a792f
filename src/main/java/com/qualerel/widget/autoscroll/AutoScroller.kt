/*
 * Scroller subclass whose startScroll drops the caller's duration and runs each scroll it starts
 * over a fixed 1000 ms, whatever distance dx/dy covers.
 */
package com.qualerel.widget.autoscroll

import android.content.Context
import android.widget.Scroller

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 控制自动滚动速度
 */
class AutoScroller(context: Context) : Scroller(context) {

    private val mDuration: Int = DEFAULT_DURATION

    companion object {
        private const val DEFAULT_DURATION = 1000

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // When PatchProxy reports isSupported, the method returns at once and the base Scroller is
        // never started.
        if (PatchProxy.proxy(arrayOf(startX, startY, dx, dy, duration), this, changeQuickRedirect, false, 38062, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // 忽略传入的 duration，始终使用固定时长
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

}

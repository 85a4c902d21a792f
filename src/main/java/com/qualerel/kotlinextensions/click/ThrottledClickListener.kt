/*
 * Drops clicks that arrive within the interval after the last accepted click, and runs accepted
 * clicks at once.
 */
package com.qualerel.kotlinextensions.click

import android.view.View

/**
 * 基于节流的点击事件
 */
class ThrottledClickListener(private val intervalInMillis: Long = 500, private val action: (View) -> Unit) : View.OnClickListener {
    /**
     * Starting at 0 lets the first click always pass.
     */
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        // 距上次触发未超过间隔时间的点击被忽略
        if (System.currentTimeMillis() - lastClickTime >= intervalInMillis) {
            action(v)
            lastClickTime = System.currentTimeMillis()
        }
    }
}

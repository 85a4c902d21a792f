/*
 * Contract for the animations played when a page switches in or out.
 */
package com.qualerel.android.module.account

/**
 * 切换页面的动画接口
 */
interface PageAnimation {
    fun enter()

    fun outer()
}

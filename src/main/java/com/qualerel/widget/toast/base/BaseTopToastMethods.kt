/*
 * Declares the calls TopToastPopWindow makes on its content view; only setTopPadding and
 * setMoveStatusListener must be implemented, while the rest default to doing nothing or returning
 * -1.
 */
package com.qualerel.widget.toast.base

import androidx.annotation.DrawableRes

import com.qualerel.widget.toast.entity.TopToastEntity
import com.qualerel.widget.toast.listener.ToastDragListener

interface BaseTopToastMethods {
    // 启动轮询
    fun startPollingView() {}


    /**
     * 绑定数据到View
     */
    fun bindView(entity: TopToastEntity?) {}

    /**
     * 默认图片资源
     */
    @DrawableRes
    fun getDefaultIcon(): Int = -1


    /**
     * 设置上边距
     */
    fun setTopPadding(topPadding:Int)

    /**
     * 设置滑动监听
     */
    fun setMoveStatusListener(listener: ToastDragListener)
}

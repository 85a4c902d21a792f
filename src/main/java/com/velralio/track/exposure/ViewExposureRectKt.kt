/*
 * Geometry checks that decide whether a view, or a required fraction of it, is currently on
 * screen.
 */
package com.velralio.track.exposure

import android.graphics.Rect
import android.view.View

fun View.isViewVisible(): Boolean {
    var result = isShown
    if (result) {
        val currentViewRect = Rect()
        // isShown covers the view and its ancestors, and getGlobalVisibleRect adds whether any
        // part falls within the visible window.
        result = result && getGlobalVisibleRect(currentViewRect)
    }
    return result
}

fun View.isViewVisibleByPercent(
    viewWidthPercent: Float,// 显示的宽度占总宽度比例
    viewHeightPercent: Float// 显示的高度占总高度比例
): Boolean {
    var result = isShown
    if (result) {
        val currentViewRect = Rect()
        result = result && getGlobalVisibleRect(currentViewRect)
        // A view not yet measured (size 0) always fails. Example: measuredWidth 300 at 0.8 needs
        // at least 240 visible pixels.
        result = result && ((measuredWidth > 0 && currentViewRect.width() >= measuredWidth * viewWidthPercent)
                && (measuredHeight > 0 && currentViewRect.height() >= measuredHeight * viewHeightPercent))
    }
    return result
}

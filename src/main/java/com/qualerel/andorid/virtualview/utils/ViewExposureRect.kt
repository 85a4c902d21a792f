/*
 * Exposure checks for a View: it counts as visible only when isShown and getGlobalVisibleRect are
 * both true, and the percent variant also checks how much of it shows.
 */
package com.qualerel.andorid.virtualview.utils

import android.graphics.Rect
import android.view.View

fun View.isViewVisible(): Boolean {
    var isVisible = this.isShown
    if (isVisible) {
        val rect = Rect()
        val isGlobalVisible = this.getGlobalVisibleRect(rect)
        isVisible = isVisible && isGlobalVisible
    }
    return isVisible
}

fun View.isViewVisiblePercent(viewWidthPercent: Float, viewHeightPercent: Float): Boolean {
    var isVisible = this.isShown
    if (isVisible) {
        val rect = Rect()
        val isGlobalVisible = this.getGlobalVisibleRect(rect)
        isVisible = isVisible && isGlobalVisible
        if (isVisible) {
            // The visible rect must cover the given fraction of the measured size, so width 200
            // with 0.5 needs at least 100 px showing; a view with zero measured size never counts.
            val widthVisible = measuredWidth > 0 && rect.width() >= measuredWidth * viewWidthPercent
            val heightVisible = measuredHeight > 0 && rect.height() >= measuredHeight * viewHeightPercent
            isVisible = isVisible && heightVisible && widthVisible
        }
    }
    return isVisible
}

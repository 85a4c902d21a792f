/*
 * Helpers that read the context's display metrics.
 */
package com.midaza.android.external.ui.indicator

import android.content.Context

object UIUtil {
    fun dpToPx(context: Context, dpValue: Double): Int {
        val scale = context.getResources().getDisplayMetrics().density
        // Adds 0.5 before truncating so positive values round: 10 dp at density 2.75 gives 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.getResources().getDisplayMetrics().widthPixels
    }
}

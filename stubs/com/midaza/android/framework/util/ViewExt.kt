// Stands in for the view visibility extensions of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.util

import android.view.View

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.goneView() {
    visibility = View.GONE
}

/** Shown when true, else gone. */
fun View.showOrGoneView(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Shown when true, else invisible (keeping its room). */
fun View.showOrHideView(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

package com.qualerel.android.module.pay.halfscreenpay.bottompop

import android.content.Context
import android.view.View

/**
 * Does nothing unless the context, which may be null, implements BottomPopShowListener.
 */
fun Context?.showBottomPop(title: CharSequence?, subTitle: CharSequence?, view: View) {
    if (this is BottomPopShowListener) {
        showBottomPopView(title, subTitle, view)
    }
}

fun Context?.dismissBottomPop() {
    if (this is BottomPopShowListener) {
        dismissBottomPopView()
    }
}

/**
 * A page that shows content views in bottom pops over its own layout, one floor above another.
 */
interface BottomPopShowListener {
    fun showBottomPopView(title: CharSequence?, subTitle: CharSequence?, view: View)

    /** Closes the top pop; false when no pop is open. */
    fun dismissBottomPopView(): Boolean
}

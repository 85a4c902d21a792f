/*
 * Hides the network diagnose item's divider, the same way as the clipboard item.
 */
package com.qualerel.android.module.member

import android.view.View

/**
 * 隐藏设置项分割线
 */
object NetworkDiagnoseDividerBinder: (View) -> Unit {

    override fun invoke(divider : View) {
        divider.visibility = View.GONE
    }
}

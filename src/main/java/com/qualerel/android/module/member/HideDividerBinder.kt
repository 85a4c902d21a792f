/*
 * Hides a row's divider with GONE, so it takes no space.
 */
package com.qualerel.android.module.member

import android.view.View

object HideDividerBinder : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.GONE
    }
}

/*
 * Hides whichever view it receives by setting it to GONE, so it takes no layout space.
 */
package com.qualerel.android.module.member

import android.view.View

/**
 * 隐藏分割线
 */
internal object ChildPolicyDividerHider : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.GONE
    }
}

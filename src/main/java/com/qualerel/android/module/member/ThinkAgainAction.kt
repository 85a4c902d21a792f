/*
 * Button action with an empty invoke; it changes no setting or view.
 */
package com.qualerel.android.module.member

import android.view.View

/**
 * 再想想
 */
object ThinkAgainAction : (View) -> Unit {
    override fun invoke(view: View) {

    }
}

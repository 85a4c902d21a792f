/*
 * Click handler for the first prompt's continue button; it performs no action.
 */
package com.qualerel.android.module.member

import android.view.View

object PrivacyDialogNoopClick : (View) -> Unit {
    override fun invoke(view: View) = Unit
}

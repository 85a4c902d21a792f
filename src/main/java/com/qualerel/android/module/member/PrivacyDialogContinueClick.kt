/*
 * Click handler for the second prompt's continue button; it performs no action.
 */
package com.qualerel.android.module.member

import android.view.View

object PrivacyDialogContinueClick : (View) -> Unit {
    override fun invoke(view: View) = Unit
}

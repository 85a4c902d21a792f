/*
 * Styles a privacy text view so that its link spans respond to taps, at a 12sp text size.
 */
package com.qualerel.android.module.account.activity

import android.text.method.LinkMovementMethod
import android.widget.TextView

object PrivacyTextStyler : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        // Without LinkMovementMethod, clickable spans in the text ignore taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored flash shown when a link is pressed.
        textView.highlightColor = textView.resources.getColor(android.R.color.transparent)
        textView.textSize = 12f
    }
}

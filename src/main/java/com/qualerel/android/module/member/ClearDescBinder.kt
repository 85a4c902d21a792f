/*
 * Clears a row's description so that it shows no text.
 */
package com.qualerel.android.module.member

import android.widget.TextView

object ClearDescBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = ""
    }
}

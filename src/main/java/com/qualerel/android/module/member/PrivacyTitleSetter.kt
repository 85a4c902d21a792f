/*
 * Sets the privacy item's title to its fixed label.
 */
package com.qualerel.android.module.member

import android.widget.TextView

object PrivacyTitleSetter : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "隐私协议授权"
    }
}

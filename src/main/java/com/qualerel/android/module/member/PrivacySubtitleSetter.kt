/*
 * Sets the privacy item's subtitle, which lists what authorization unlocks.
 */
package com.qualerel.android.module.member

import android.widget.TextView

object PrivacySubtitleSetter : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "授权后可享受红包优惠、预订产品、服务咨询"
    }
}

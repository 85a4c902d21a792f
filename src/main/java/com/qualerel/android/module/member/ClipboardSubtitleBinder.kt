/*
 * Sets the clipboard item's subtitle to a fixed description string.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 设置项副标题文本
 */
object ClipboardSubtitleBinder: (TextView) -> Unit {

    override fun invoke(text : TextView) {
        text.text = "便于快速进入会员活动、产品预订等"
    }
}

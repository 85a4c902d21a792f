/*
 * Sets the clipboard item's title to the fixed word for clipboard.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 设置项标题文本样式
 */
object ClipboardTitleBinder: (TextView) -> Unit {

    override fun invoke(text : TextView) {
        text.text = "剪贴板"
    }
}

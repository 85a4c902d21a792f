/*
 * Sets the network diagnose item's title text and its colour from the setting_item_title resource.
 */
package com.qualerel.android.module.member

import android.widget.TextView
import com.qualerel.android.R

/**
 * 设置项标题数据绑定器
 */
object NetworkDiagnoseTitleBinder: (TextView) -> Unit {

    override fun invoke(text : TextView) {
        text.text = "网络诊断工具"
        text.setTextColor(text.context.resources.getColor(R.color.setting_item_title))
    }
}

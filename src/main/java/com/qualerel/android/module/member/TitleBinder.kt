/*
 * Writes the fixed personal-content recommendation title into the given TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 文字标题Binder
 */
object TitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "个性化内容推荐"
    }
}

/*
 * Stateless callback that writes the fixed personal-information collection and use title into a
 * TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 个人信息隐私标题
 */
internal object PersonalInfoTitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "个人信息收集与使用清单"
    }
}

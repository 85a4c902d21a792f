/*
 * Stateless callback that writes the fixed third-party sharing list title into a TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 个人信息与第三方共享
 */
internal object ThirdPartyShareTitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "个人信息与第三方共享清单"
    }
}

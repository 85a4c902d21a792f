/*
 * Stateless callback that writes the fixed privacy policy title into the given TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 隐私政策标题Binder
 */
internal object PrivacyPolicyTitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "隐私政策条款"
    }
}

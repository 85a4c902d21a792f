/*
 * Stateless callback that writes the fixed children's policy title into the given TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 儿童隐私政策标题
 */
internal object ChildPolicyTitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "儿童隐私政策"
    }
}

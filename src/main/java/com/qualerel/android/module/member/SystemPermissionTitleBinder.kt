/*
 * Stateless callback that writes the fixed system-permission list title into a TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 系统权限标题
 */
internal object SystemPermissionTitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "系统权限申请及使用清单"
    }
}

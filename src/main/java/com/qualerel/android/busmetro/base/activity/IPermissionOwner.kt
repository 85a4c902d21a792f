/*
 * Lets a page hand out its activity and report a grant status for each requested permission.
 */
package com.qualerel.android.busmetro.base.activity

import android.app.Activity

/**
 * 可检查权限的页面
 */
interface IPermissionOwner {

    val activity: Activity

    /**
     * 每个权限的授予状态（PermissionConfig.GRANTED 等），与传入顺序一致
     */
    fun checkPermissions(activity: Activity, vararg permissions: String): IntArray
}

/*
 * Tracking hooks for the transfer dialog, declared on Context so they read as calls on the
 * activity.
 */
package com.qualerel.android.module.launch.wake.dialog

import android.content.Context

interface TransferDialogTrack {
    /**
     * [status]:登陆状态+弹窗类型
     */
    fun Context.trackShow(status: String)
    fun Context.trackClick(status: String, button: String)
    fun Context.trackDismiss(status: String)
    fun Context.trackResult(status: String, result: String)
}

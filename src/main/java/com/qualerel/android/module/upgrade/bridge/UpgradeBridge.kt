/*
 * Handles the internal "app/upgrade" route by requesting storage read and write permission from
 * the hosting activity. It reports PERMISSION_PASS or PERMISSION_DENY to the caller. actCall
 * passes the invoker's context to checkAndReqPermission, which acts only when that context is a
 * BaseActivity; otherwise the callback is never called. The result arrives later, in the lambda
 * given to requestPermissionsByClick.
 */
package com.qualerel.android.module.upgrade.bridge

import android.Manifest
import android.content.Context
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.permission.PermissionConfig
import com.qualerel.permission.PermissionUtils
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

/**
 * 升级下载相关操作。
 */
@Router(module = "upgrade", project = "app", visibility = Visibility.INNER)
class UpgradeBridge : ICall<Int> {
    companion object {
        const val PERMISSION_PASS = 0 //权限申请成功
        const val PERMISSION_DENY = 1 //权限申请被拒绝
    }

    /**
     * Order matters: the result handler reads index 0 as read and index 1 as write.
     */
    private val permission = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The callback fires at most once; a forever-denied result or too few results leaves it
     * unanswered.
     */
    private fun checkAndReqPermission(context: Context?, callback: Call<Int>?) {
        if (context != null && context is BaseActivity) {
            context.requestPermissionsByClick(context, this.permission, 5656) { requestCode, permissions, grantResults ->
                //结果数量不足时不处理
                if (grantResults != null && grantResults.size >= permissions.size) {
                    // Indexes 0 and 1 follow the permission array, read then write.
                    // PERMISSION_PASS needs both to equal PermissionConfig.GRANTED.
                    if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
                        callback?.notifySuccess(PERMISSION_PASS)
                    } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER || grantResults[1] == PermissionConfig.DENIED_FOREVER) {
                        // When either result equals PermissionConfig.DENIED_FOREVER, no callback is sent. The
                        // settings dialog shows only when the read result is PermissionConfig.DENIED_FOREVER.
                        if (grantResults[0] == PermissionConfig.DENIED_FOREVER) {
                            PermissionUtils.showGotoSettingDialogs(context, permissions)
                        }
                    } else {
                        // Reached when neither result is forever denied and at least one is not
                        // granted.
                        callback?.notifySuccess(PERMISSION_DENY)
                    }
                }
            }
        }
    }

    /**
     * The bridge data is ignored; only the invoker's context and the callback are used.
     */
    override fun actCall(invoker: Invoker, data: BridgeData?, callback: Call<Int>?) {
        checkAndReqPermission(invoker.context, callback)
    }

}

/*
 * Fills in a given Alert for the case where adding travel orders to the phone calendar failed
 * because calendar permission was withdrawn. It sets the title, the explanation and a single
 * confirm label.
 */
package com.qualerel.android.module.order.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.dialog.Alert

internal object ShowSyncCloseAlertAction : (Alert) -> Unit {

    override fun invoke(alert: Alert) {
        if (PatchProxy.proxy(arrayOf(alert), this, changeQuickRedirect, false, 23552, arrayOf(Alert::class.java), Void.TYPE).isSupported) {
            return
        }

        alert.setTitle("添加失败")
        alert.setMessage("由于系统取消了示例app访问日历权限，无法添加待出行订单到手机日历")
        alert.confirm("知道了")
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}

package com.qualerel.android.module.launch.wake

import android.content.DialogInterface

import com.qualerel.android.module.homepage.view.dialog.HomeDialogController
import com.qualerel.android.module.launch.wake.dialog.TransferAccountDialog

/**
 * Every call uses the key "changeMember", so insert, hangup and giveUp2 all refer to the same
 * queued dialog.
 */
object TransferAccountDialogController {

    /**
     * 删除弹窗
     */
    fun removeDialog() {
        // 移除弹窗
        HomeDialogController.giveUp2("changeMember")
    }

    /**
     * 插队与插入弹窗
     *
     * @param priorityInsert 是否插队弹窗
     * - true 插队弹窗
     * - false 插入弹窗
     *
     */
    fun insertDialog(priorityInsert: Boolean) {
        if (priorityInsert) {
            // 插队弹窗
            HomeDialogController.insertJumpInLine2("changeMember", 2)
        } else {
            // 插入弹窗
            HomeDialogController.insert2("changeMember")
        }
    }

    /**
     * 排队弹窗
     */
    fun hangup(dialog: TransferAccountDialog, show: (TransferAccountDialog) -> Unit) {
        // The dismiss listener is attached before hangup2, so it is already in place whenever the
        // wrapper's show runs. Each dismissal reports finish2.
        dialog.setOnDismissListener { di -> onDialogDismissed(di) }
        HomeDialogController.hangup2(object : HomeDialogController.DialogWrapper {
            override fun show() = show(dialog)
            override fun key() = "changeMember"
            override fun dismiss() = dialog.dismiss()
        })
    }

    private fun onDialogDismissed(di: DialogInterface) {
        HomeDialogController.finish2()
    }
}

package com.qualerel.android.module.launch.wake

import android.content.DialogInterface

import com.qualerel.android.module.homepage.view.dialog.HomeDialogController
import com.qualerel.android.module.launch.wake.dialog.TransferAccountDialog

/**
 * Every call uses the key "changeMember", so insert, hangup and giveUp all refer to the same
 * queued dialog.
 */
object TransferAccountDialogController {

    /**
     * 删除弹窗
     */
    fun removeDialog() {
        // 移除弹窗
        HomeDialogController.giveUp("changeMember")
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
            HomeDialogController.insertJumpInLine("changeMember", 2)
        } else {
            // 插入弹窗
            HomeDialogController.insert("changeMember")
        }
    }

    /**
     * 排队弹窗
     */
    fun hangup(dialog: TransferAccountDialog, show: (TransferAccountDialog) -> Unit) {
        // The dismiss listener is attached before hangup, so it is already in place whenever the
        // wrapper's show runs. Each dismissal reports finish.
        dialog.setOnDismissListener { di -> onDialogDismissed(di) }
        HomeDialogController.hangup(object : HomeDialogController.DialogWrapper {
            override fun show() = show(dialog)
            override fun key() = "changeMember"
            override fun dismiss() = dialog.dismiss()
        })
    }

    private fun onDialogDismissed(di: DialogInterface) {
        HomeDialogController.finish()
    }
}

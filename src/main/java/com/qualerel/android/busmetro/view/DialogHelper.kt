/*
 * Shows the bus and metro page's simple message dialogs.
 */
package com.qualerel.android.busmetro.view

import android.app.AlertDialog
import android.content.Context

/**
 * 公交地铁页的弹窗
 */
object DialogHelper {

    /**
     * 标题和说明，一个"知道了"按钮
     */
    @JvmStatic
    fun showMessageDialog(context: Context, title: String?, message: String?) {
        // With a null button listener, a tap only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("知道了", null)
            .show()
    }
}

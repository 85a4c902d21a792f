package com.qualerel.android.module.member

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent
import android.widget.CompoundButton
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.android.module.webapp.utils.WebappCacheTools
import com.qualerel.urlroute.URLBridge

/**
 * Dialog helpers of the settings pages.
 */
object Dialogs {
    /**
     * The back key closes the dialog.
     */
    fun bindBackPressedClose(dialog: Dialog) {
        dialog.setOnKeyListener { d, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                d.dismiss()
                true
            } else {
                false
            }
        }
    }
}

object NotificationUtils {
    /**
     * Opens the system's notification settings of this app.
     */
    fun openNotification(context: Context) {
        context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
    }
}

/**
 * The clipboard switch, kept where the clipboard command (module/bombscreen) reads it: on unless
 * stored as "0".
 */
object STORAGE {
    private const val KEY_CLIPBOARD = "setting_clipboard"

    fun isClipboardEnabled(context: Context): Boolean =
        "0" != WebappCacheTools.getInstance().getValue(SettingActivity.SETTING_PROJECT_TAG, KEY_CLIPBOARD)

    /**
     * Stores the switch and shows it once the page's listener, which restores the switch, has
     * returned.
     */
    fun saveClipboardSwitch(context: Context, buttonView: CompoundButton, checked: Boolean) {
        WebappCacheTools.getInstance().putValue(SettingActivity.SETTING_PROJECT_TAG, KEY_CLIPBOARD, if (checked) "1" else "0")
        buttonView.post { buttonView.isChecked = checked }
    }
}

object Handlers {
    /**
     * Opens the in-app route project/module from the application.
     */
    fun route(project: String, module: String) {
        URLBridge.createInnerRouter(project, module)
            .setJumpFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            .routeFromContext(TongChengApplication.getInstance())
    }
}

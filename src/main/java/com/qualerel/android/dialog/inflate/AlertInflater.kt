/*
 * Builds the view for an Alert node by choosing one of three layouts and binding the title,
 * message and confirm button into it through a ViewMatcherWrapper, which is returned as the
 * ViewMatcher. The system layout is taken when shown is set, then the custom layout when a
 * customView exists, and otherwise the plain alert layout.
 */
package com.qualerel.android.dialog.inflate

import android.app.Dialog
import android.widget.FrameLayout
import com.qualerel.android.dialog.R
import com.qualerel.dialog.Alert
import com.qualerel.dialog.DialogInflater
import com.qualerel.dialog.ViewMatcher

object AlertInflater : DialogInflater<Alert> {
    override fun inflate(dialog: Dialog, node: Alert): ViewMatcher {
        // node.shown is checked first, so the system alert layout wins even when a custom view
        // is set.
        if (node.shown) {
            val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_system_alert)
            wrapper.bindElementById(node.titleElement, R.id.tv_dialog_title)
            wrapper.bindElementById(node.messageElement, R.id.tv_dialog_content)
            wrapper.bindElementById(node.confirmButton, R.id.btn_dialog_confirm)
            return wrapper
        }
        var view: ViewMatcher? = null
        val customView = node.customView
        if (customView != null) {
            val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_alert_custom)
            wrapper.bindElementById(node.titleElement, R.id.tv_dialog_title)
            wrapper.bindElementById(node.confirmButton, R.id.btn_dialog_confirm)
            // The custom layout binds no message: the customView fills this FrameLayout where the
            // message text would go.
            wrapper.findView<FrameLayout>(R.id.fl_custom_content).addView(customView)
            view = wrapper
        }
        // view is still null here only when no customView was set, so this is the default path.
        if (view == null) {
            view = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_alert)
            view.bindElementById(node.titleElement, R.id.tv_dialog_title)
            view.bindElementById(node.messageElement, R.id.tv_dialog_content)
            view.bindElementById(node.confirmButton, R.id.btn_dialog_confirm)
        }
        return view
    }
}

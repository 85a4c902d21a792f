/*
 * Entry points that build a dialog node from a configuration block, render it with the registered
 * inflater and show it in a DialogContainer. Each one throws if no inflater is registered for its
 * kind.
 */
package com.qualerel.dialog

import android.app.Activity
import android.app.Dialog

/** 显示一个 Alert 对话框 */
fun Activity.showAlert(block: Alert.() -> Unit): Dialog {
    val inflater = (DialogInflaterController.alertInflater ?: throw RuntimeException("Alert is not supported!!"))
    return showDialog(Alert::class.java, block, inflater)
}

/** 显示一个 Prompt 对话框 */
fun Activity.showPrompt(block: Prompt.() -> Unit): Dialog {
    val inflater = (DialogInflaterController.promptInflater ?: throw RuntimeException("Prompt is not supported!!"))
    return showDialog(Prompt::class.java, block, inflater)
}

/** 显示一个 Sheet 对话框 */
fun Activity.showSheet(block: Sheet.() -> Unit): Dialog {
    val inflater = (DialogInflaterController.sheetInflater ?: throw RuntimeException("Sheet is not supported!!"))
    return showDialog(Sheet::class.java, block, inflater)
}

private fun <T : AbstractDialogNode> Activity.showDialog(
    clazz: Class<T>, config: T.() -> Unit, inflater: DialogInflater<T>): Dialog {
    // Each call creates a fresh node through its no-argument constructor and then runs the
    // caller's block on it.
    val node = clazz.newInstance().apply(config)
    val dialog = DialogContainer(this)
    dialog.setCancelable(node.cancelable)
    dialog.useAnim = node.useAnim
    dialog.gravity = node.gravity
    dialog.view = inflater.inflate(dialog, node).matchedView()
    // A finishing or destroyed activity skips show, but the unshown dialog is still returned.
    if (!isFinishing && !isDestroyed) {
        dialog.show()
    }
    return dialog
}

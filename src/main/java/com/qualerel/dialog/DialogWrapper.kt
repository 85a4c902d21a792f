package com.qualerel.dialog

import android.app.Dialog
import android.view.View

/**
 * Passed to click closures so they can dismiss the dialog or reach its inflated view.
 */
class DialogWrapper internal constructor(
    private val dialog: Dialog,
    /** The inflated view for this dialog */
    val view: View
) {

    /** Dismiss dialog */
    fun dismiss() {
        dialog.dismiss()
    }
}

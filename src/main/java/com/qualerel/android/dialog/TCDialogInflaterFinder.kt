/*
 * Supplies the Android inflater singletons for the three dialog kinds, so a caller holding only
 * the DialogInflaterFinder interface gets the prompt, alert or sheet inflater without naming those
 * classes.
 */
package com.qualerel.android.dialog

import com.qualerel.android.dialog.inflate.AlertInflater
import com.qualerel.android.dialog.inflate.PromptInflater
import com.qualerel.android.dialog.inflate.SheetInflater
import com.qualerel.dialog.Alert
import com.qualerel.dialog.DialogInflater
import com.qualerel.dialog.DialogInflaterFinder
import com.qualerel.dialog.Prompt
import com.qualerel.dialog.Sheet

/**
 * Each find method returns the same object instance on every call.
 */
object TCDialogInflaterFinder : DialogInflaterFinder {
    override fun findPromptInflater(): DialogInflater<Prompt> {
        return PromptInflater
    }

    override fun findAlertInflater(): DialogInflater<Alert> {
        return AlertInflater
    }

    override fun findSheetInflater(): DialogInflater<Sheet> {
        return SheetInflater
    }
}

/*
 * Describes an action sheet anchored to the bottom: operation elements kept in the order added,
 * plus a separate cancel element.
 */
package com.qualerel.dialog

import android.view.Gravity

class Sheet : AbstractDialogNode() {
    val operations: ArrayList<DialogElement> = ArrayList()
    val cancelButton: DialogElement = DialogElement()

    init {
        // Sheets are anchored to the bottom of the screen
        gravity = Gravity.BOTTOM
    }

    /**
     * Each call appends a new element, so the same text added twice gives two entries.
     */
    fun addOperation(text: CharSequence, click: (DialogWrapper) -> Unit = { }) {
        val element: DialogElement = DialogElement(text)
        element.click = click
        operations.add(element)
    }

    fun setCancelButton(text: CharSequence, click: (DialogWrapper) -> Unit = { }) {
        cancelButton.text = text
        cancelButton.click = click
    }
}

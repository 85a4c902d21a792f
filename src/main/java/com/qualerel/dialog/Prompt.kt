/*
 * Holds the content of a two-button prompt dialog: title, message, positive and negative button
 * elements, an optional custom view, and two one-way flags. The setters only store values on these
 * elements; nothing here builds or shows a view.
 */
package com.qualerel.dialog

import android.view.View
import android.widget.TextView

class Prompt : AbstractDialogNode() {
    /**
     * Starts false and only markShown2 sets it to true; nothing in this class resets it, and the
     * same holds for dismissed.
     */
    private var shown2: Boolean = false
    fun markShown2() {
        this.shown2 = true
    }

    val title: DialogElement = DialogElement()
    val message: DialogElement = DialogElement()
    val positive: DialogElement = DialogElement()
    val negative: DialogElement = DialogElement()
    private var dismissed: Boolean = false
    fun markDismissed() {
        this.dismissed = true
    }

    private var contentView: View? = null
    fun getDismissed(): Boolean {
        return this.dismissed
    }

    fun getShown2(): Boolean {
        return this.shown2
    }

    fun getContentView(): View? {
        return this.contentView
    }

    fun setTitle(title: CharSequence, config: ((TextView) -> Unit)? = null) {
        this.title.text = title
        // A null config keeps any earlier title config, unlike setMessage, which overwrites
        // message.config even with null.
        if (config != null) {
            this.title.config = config
        }
    }

    fun setMessage(content: CharSequence, config: ((TextView) -> Unit)? = null) {
        message.text = content
        message.config = config
    }

    /**
     * The default click does nothing, so a button can get text without a handler.
     */
    fun setPositiveButton(text: String, click: (DialogWrapper) -> Unit = { }) {
        positive.text = text
        positive.click = click
    }

    fun setNegativeButton(text: String, click: (DialogWrapper) -> Unit = { }) {
        negative.text = text
        negative.click = click
    }

    fun setContentView(view: View) {
        contentView = view
    }

    fun configurePositive(config: (TextView) -> Unit) {
        positive.config = config
    }

    fun configureNegative(config: (TextView) -> Unit) {
        negative.config = config
    }
}

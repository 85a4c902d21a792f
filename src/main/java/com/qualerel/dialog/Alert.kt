package com.qualerel.dialog

import android.view.View
import android.widget.TextView

class Alert internal constructor() : AbstractDialogNode() {
    val titleElement = DialogElement()

    /** The message displayed in the given dialog. */
    val messageElement = DialogElement()

    /** The confirm button of the given dialog. */
    val confirmButton = DialogElement()

    /**
     * Null means no custom view has been set, because only setCustomView assigns it.
     */
    var customView: View? = null
        private set

    /** Set the String content of the message element. */
    fun setMessage(content: CharSequence, config: ((TextView) -> Unit)? = null) {
        messageElement.text = content
        messageElement.config = config
    }

    /** Set a custom view to be the contents of the dialog. */
    fun setCustomView(view: View) {
        customView = view
    }

    /** Set the title of the dialog to the specified String. */
    fun setTitle(title: CharSequence, config: ((TextView) -> Unit)? = null) {
        titleElement.text = title
        titleElement.config = config
    }

    /**
     * This changes only the styling callback. Any text or click already set by confirm stays.
     */
    fun configureConfirm(config: (TextView) -> Unit) {
        confirmButton.config = config
    }

    /**
     * Set the Button to allow dismissing dialog by given text
     *
     * @param text Set the content of the button
     * @param click A closure that carries [DialogWrapper] to optionally do anything
     */
    fun confirm(text: CharSequence, click: (DialogWrapper) -> Unit = {}) {
        // With the default empty closure, click is never null after this call.
        confirmButton.text = text
        confirmButton.click = click
    }
}

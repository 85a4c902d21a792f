package com.qualerel.dialog

/** Hands [DialogInflaterController] the inflater of each kind of dialog. */
interface DialogInflaterFinder {
    fun findAlertInflater(): DialogInflater<Alert>?

    fun findPromptInflater(): DialogInflater<Prompt>?

    fun findSheetInflater(): DialogInflater<Sheet>?
}

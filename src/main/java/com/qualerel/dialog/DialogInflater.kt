package com.qualerel.dialog

import android.app.Dialog

/** Makes the view of a dialog node of type [T] and binds its elements. */
interface DialogInflater<T : AbstractDialogNode> {
    fun inflate(dialog: Dialog, node: T): ViewMatcher
}

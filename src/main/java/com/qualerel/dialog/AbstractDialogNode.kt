/*
 * Holds the settings shared by dialog nodes; once changed, shown can only stay true and canDismiss
 * can only stay false.
 */
package com.qualerel.dialog

import android.view.Gravity

open class AbstractDialogNode {
    var shown: Boolean = false
        private set

    var cancelable: Boolean = false
    var useAnim: Boolean = false
    var gravity: Int = Gravity.CENTER
    var canDismiss: Boolean = true
        private set

    fun disableDismiss() {
        canDismiss = false
    }

    fun markShown() {
        shown = true
    }
}

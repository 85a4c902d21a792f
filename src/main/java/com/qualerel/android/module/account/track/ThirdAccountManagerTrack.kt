/*
 * Events of binding an ELong account and its confirm dialog, as extensions on T.
 */
package com.qualerel.android.module.account.track

interface ThirdAccountManagerTrack<T> {
    fun T.trackClickBindELong()
    fun T.trackBindELongSuccess()
    fun T.trackClickDialogBindELongCancel()
    fun T.trackClickDialogBindELongConfirm()
}

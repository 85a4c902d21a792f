/*
 * Declares the profile page's two click hooks as extensions on a generic receiver.
 */
package com.qualerel.android.module.account.track

interface ProfileTrack<T> {
    fun T.trackClickAlterPassword()
    fun T.trackClickUpdatePhoneNumber()
}

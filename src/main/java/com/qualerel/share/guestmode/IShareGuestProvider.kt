package com.qualerel.share.guestmode

/**
 * Tells whether the user shares as a guest.
 */
interface IShareGuestProvider {
    val isGuest: Boolean
}

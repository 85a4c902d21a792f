/*
 * Forwards guest status to an optional delegate; with no delegate, reports guest.
 */
package com.qualerel.share.guestmode

object ShareGuestProvider : IShareGuestProvider {

    var delegate: IShareGuestProvider? = null

    override val isGuest: Boolean
        get() = delegate?.isGuest ?: true
}

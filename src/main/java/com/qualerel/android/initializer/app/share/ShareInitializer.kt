/*
 * Reports guest status to sharing, read from the in-memory cache on every access.
 */
package com.qualerel.android.initializer.app.share

import com.qualerel.android.global.MemoryCache
import com.qualerel.share.guestmode.IShareGuestProvider

class ShareInitializer : IShareGuestProvider {
    override val isGuest: Boolean
        get() = MemoryCache.Instance.isGuest
}

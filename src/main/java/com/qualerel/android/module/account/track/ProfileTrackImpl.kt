/*
 * Sends the profile page's change-password and update-phone clicks as fixed labels under event
 * a_1027, the same event used by the change-password flow.
 */
package com.qualerel.android.module.account.track

import android.content.Context

internal object ProfileTrackImpl :ProfileTrack<Context>{
    override fun Context.trackClickAlterPassword() {
        trackLabel("a_1027","newxiugaimim")
    }

    override fun Context.trackClickUpdatePhoneNumber() {
        trackLabel("a_1027","xgsjh")
    }
}

/*
 * Records the ELong binding flow on the third-party account page: the bind tap, the dialog's
 * cancel and confirm choices, and a successful bind. Each is a fixed label sent through
 * trackLabel.
 */
package com.qualerel.android.module.account.track

import android.content.Context

private const val thirdAccountPageId = "a_1029"

object ThirdAccountManagerTrackImpl : ThirdAccountManagerTrack<Context> {

    override fun Context.trackClickBindELong() {
        trackLabel(this, thirdAccountPageId, "elongbd")
    }

    /**
     * This event reports an outcome, not a tap. It shares the page id with the click events, so
     * only the label tells them apart.
     */
    override fun Context.trackBindELongSuccess() {
        trackLabel(this, thirdAccountPageId, "elong_bd_success")
    }

    override fun Context.trackClickDialogBindELongCancel() {
        trackLabel(this, thirdAccountPageId, "elongbd_qx")
    }

    override fun Context.trackClickDialogBindELongConfirm() {
        trackLabel(this, thirdAccountPageId, "elongbd_qr")
    }

}

/*
 * Reports the transfer dialog's show, click, dismiss and result events to the Track client through
 * extension functions on Context. Each method first lets Robust's PatchProxy claim the call and
 * returns early if it does. Otherwise it sends event id a_3003 with action code 1 to 4 and a
 * caret-delimited label made of a fixed segment and the status, plus the button or the result
 * where given.
 */
package com.qualerel.android.module.launch.wake.dialog

import android.app.Activity
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.track.Track

object AccountTransferTrack : TransferDialogTrack {
    override fun Context.trackShow(status: String) {
        // The Context, the status and the declared parameter types are handed to PatchProxy so
        // that a patch can match this exact signature.
        if (PatchProxy.proxy(arrayOf<Any>(this, status), this@AccountTransferTrack, changeQuickRedirect, false, 22494, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The safe cast gives null for a non-Activity Context, so such callers still report.
        // Example: status "open" puts "^open^" after the fixed segment.
        Track.getInstance(this).trackActivityEvent(this as? Activity, "", "1", "a_3003", "^会员转移^$status^")
    }

    override fun Context.trackClick(status: String, button: String) {
        if (PatchProxy.proxy(arrayOf<Any>(this, status, button), this@AccountTransferTrack, changeQuickRedirect, false, 22495, arrayOf(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The label is the same as in trackShow, with the button added as one more caret-delimited
        // field.
        Track.getInstance(this).trackActivityEvent(this as? Activity, "", "2", "a_3003", "^会员转移^$status^$button^")
    }

    override fun Context.trackDismiss(status: String) {
        if (PatchProxy.proxy(arrayOf<Any>(this, status), this@AccountTransferTrack, changeQuickRedirect, false, 22496, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        Track.getInstance(this).trackActivityEvent(this as? Activity, "", "3", "a_3003", "^会员转移^$status^")
    }

    override fun Context.trackResult(status: String, result: String) {
        if (PatchProxy.proxy(arrayOf<Any>(this, status, result), this@AccountTransferTrack, changeQuickRedirect, false, 22497, arrayOf(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        Track.getInstance(this).trackActivityEvent(this as? Activity, "", "4", "a_3003", "^会员转移^$status^$result^")
    }

    /**
     * All four methods pass this hook to PatchProxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}

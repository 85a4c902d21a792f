/*
 * Labels tab clicks by login method rather than by position, so the flag swaps which label each
 * tab sends.
 */
package com.qualerel.android.module.account.track

import android.content.Context

/**
 * A_1007.登录页面排序
 *
 * @className LoginPageTrackImpl
 */
internal object LoginPageTrackImpl : LoginPageTrack<Context> {
    override fun Context.trackClickFirstTab(isDynamicFirst: Boolean) {
        trackLabel("a_1007", if (isDynamicFirst) "dl_sjdl_yzm" else "dl_sjdl_zhmm")
    }

    /**
     * With isDynamicFirst true, the second tab is the password tab and sends dl_sjdl_zhmm.
     */
    override fun Context.trackClickSecondTab(isDynamicFirst: Boolean) {
        trackLabel("a_1007", if (isDynamicFirst) "dl_sjdl_zhmm" else "dl_sjdl_yzm")
    }
}

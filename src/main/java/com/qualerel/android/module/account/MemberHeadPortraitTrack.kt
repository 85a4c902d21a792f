/*
 * Gives implementers extension methods on Context that record head-portrait page events through
 * the app.account.track functions. Each one passes its Context receiver as the context argument.
 */
package com.qualerel.android.module.account

import android.content.Context
import app.account.track.trackCodeShow
import app.account.track.trackMoreClick
import app.account.track.trackPageShow
import app.account.track.trackRefreshClick
import app.account.track.trackReplacePhotoClick
import app.account.track.trackSaveClick
import app.account.track.trackWithContext

interface MemberHeadPortraitTrack {
    /**
     * value may be null. All four values go unchanged to trackWithContext.
     */
    fun Context.track(category: String, action: String, label: String, value: String?) =
        trackWithContext(this, category, action, label, value)
    fun Context.trackClickChooseAvatar(mode: String) = trackMoreClick(this, mode)
    fun Context.trackClickRefreshNick() = trackRefreshClick(this)
    fun Context.trackClickSave() = trackSaveClick(this)
    fun Context.trackClickUpdateAvatar() = trackReplacePhotoClick(this)
    /**
     * Calls the imported trackPageShow with this interface instance as receiver and the Context as
     * argument.
     */
    fun Context.trackPageShow() = this@MemberHeadPortraitTrack.trackPageShow(this)
    fun Context.trackResultSave(result: String) = trackCodeShow(this, result)

    companion object {
        private const val categoryPrefix = "cvg2021_apppublic_headportrait"
    }
}

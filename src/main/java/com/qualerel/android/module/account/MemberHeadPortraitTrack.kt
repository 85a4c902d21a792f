package com.qualerel.android.module.account

import android.content.Context

/**
 * Every hook is a Context extension, so callers need a Context receiver in scope.
 */
interface MemberHeadPortraitTrack {
    fun Context.track(category: String, action: String, label: String, value: String?)
    fun Context.trackClickChooseAvatar(mode: String)
    fun Context.trackClickRefreshNick()
    fun Context.trackClickSave()
    fun Context.trackClickUpdateAvatar()
    fun Context.trackPageShow()
    fun Context.trackResultSave(result: String)

    companion object {
        private const val categoryPrefix = "cvg2021_apppublic_headportrait"
    }
}

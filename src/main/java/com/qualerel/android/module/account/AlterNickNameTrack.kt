/*
 * Names the nickname page's tracking events as default Context extensions. Each passes a category
 * and an action to track, whose default body is empty, so nothing is recorded unless an
 * implementer overrides track. The label is always empty.
 */
package com.qualerel.android.module.account

import android.content.Context

/**
 * 昵称修改页 埋点
 * */
interface AlterNickNameTrack {
    fun Context.track(category: String, action: String, label: String, value: String?) {
    }

    /**
     * 修改昵称-页面曝光
     */
    fun Context.trackPageShow() {
        track("pageview", "cvg2021_apppublic_nickname_pageview", "", null)
    }

    /**
     * 修改昵称-页面点击-保存
     */
    fun Context.trackClickSave() {
        track("click", "cvg2021_apppublic_click_nickname_save", "", null)
    }

    /**
     * 修改昵称-页面点击-刷新昵称
     */
    fun Context.trackClickRefreshNick() {
        track("click", "cvg2021_apppublic_click_nickname_refresh", "", null)
    }

    /**
     * 修改昵称-结果-保存
     */
    fun Context.trackResultSave(result: String) {
        // Only this event sends a value: the toast text from a save attempt, success or failure.
        track("code", "cvg2021_apppublic_code_nickname_save", "", result)
    }

    companion object {
        private const val NICKNAME_TRACK_CATEGORY = "cvg2021_apppublic_nickname"
    }
}

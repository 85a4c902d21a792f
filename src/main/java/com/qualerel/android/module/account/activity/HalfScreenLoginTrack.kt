/*
 * Sends analytics events for the half-screen login page as extension functions on Activity, so any
 * Activity that implements the interface can call them directly. Every helper ends in track, which
 * reports the action, label and optional value under the single CATEGORY. Dialog events add a JSON
 * value string naming the channel, scene and button or dialog type.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity
import com.qualerel.track.Track

interface HalfScreenLoginTrack {

    /**
     * value defaults to null, so plain show and click events send only action and label.
     */
    fun Activity.track(action: String, label: String, value: String? = null) {
        Track.getInstance(this).trackActivityEvent(this, CATEGORY, action, label, value)
    }

    fun Activity.trackAreaCodeClick() {
        track("areacode_click", "区号点击")
    }

    fun Activity.trackCloseClick() {
        track("close_button_click", "关闭游客模式半屏登录按钮点击")
    }

    /**
     * Reuses the universal dialog click event with type fixed to the force-upgrade label; the
     * unregister helpers below do the same with their own label.
     */
    fun Activity.trackForceUpgradeDialogClick(button: String) {
        trackUniversalDialogClick("强制升级", button)
    }

    fun Activity.trackForceUpgradeDialogShow() {
        trackUniversalDialogShow("强制升级")
    }

    fun Activity.trackHeGuiPrivacyClick(button: String) {
        // button is inserted verbatim into the JSON text, for example "同意" gives
        // ..."button":"同意"}.
        track("agreement_popup_click", "协议弹窗点击", "{\"channel\":\"游客模式强制登录\",\"scene\":\"公共\",\"button\":\"$button\"}")
    }

    fun Activity.trackHeGuiPrivacyShow() {
        track("agreement_popup_show", "协议弹窗曝光")
    }

    fun Activity.trackPageShow() {
        track("touristmode_login_pageshow", "游客模式强制登录页面曝光")
    }

    fun Activity.trackProblemClick() {
        track("problem_click", "遇到问题点击")
    }

    fun Activity.trackProtocolCheckClick() {
        track("protocolcheck_click", "隐私协议政策勾选点击")
    }

    fun Activity.trackSendCodeClick() {
        track("change_click", "获取验证码点击")
    }

    fun Activity.trackUniversalDialogClick(type: String, button: String) {
        // type and button are interpolated as given, so trackUnregisterDialogClick(b) sends type
        // "未注册提醒" and button b.
        track("universalpopup_click", "通用提示弹窗点击", "{\"channel\":\"游客模式强制登录\",\"scene\":\"公共\",\"type\":\"$type\",\"button\":\"$button\"}")
    }

    fun Activity.trackUniversalDialogShow(type: String) {
        track("universalpopup_show", "通用提示弹窗曝光", "{\"channel\":\"游客模式强制登录\",\"scene\":\"公共\",\"type\":\"$type\"}")
    }

    fun Activity.trackUnregisterDialogClick(button: String) {
        trackUniversalDialogClick("未注册提醒", button)
    }

    fun Activity.trackUnregisterDialogShow() {
        trackUniversalDialogShow("未注册提醒")
    }

    companion object {
        const val CATEGORY = "cvg2021_apppublic_touristmode"
    }
}

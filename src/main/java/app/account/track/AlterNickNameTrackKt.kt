/*
 * Reports analytics events for the nickname page through Track.getInstance. Each of the four
 * helpers calls trackWithContext with the same category and its own fixed action and label. Only
 * trackCodeShow adds a value: a JSON string with fixed channel and scene fields, whose state field
 * is the caller's result.
 */
package app.account.track

import android.app.Activity
import android.content.Context
import com.qualerel.android.module.account.AlterNickNameTrack
import com.qualerel.track.Track

/**
 * The value defaults to null, so helpers that leave it out send no value.
 */
fun AlterNickNameTrack.trackWithContext(
    context: Context, category: String, action: String, label: String, value: String? = null) {
    // An Activity context is passed as the activity; any other Context sends null in that slot.
    Track.getInstance(context).trackActivityEvent(
        if (context is Activity) context else null, category, action, label, value)
}

/**
 * 点击刷新昵称按钮
 */
fun AlterNickNameTrack.trackRefreshClick(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_nickname",
        "refresh_button_click", "刷新昵称按钮点击")

/**
 * 点击保存按钮
 */
fun AlterNickNameTrack.trackSaveClick(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_nickname",
        "hold_click", "保存按钮点击")

/**
 * 设置个人昵称页面曝光,
 */
fun AlterNickNameTrack.trackPageShow(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_nickname",
        "nickname_pageshow", "设置个人昵称页面曝光")

/**
 * 保存提示文案曝光，result 作为 value 中 state 字段的值
 */
fun AlterNickNameTrack.trackCodeShow(context: Context, result: String) =
    trackWithContext(context, "cvg2021_apppublic_nickname",
        "code_show", "保存提示文案曝光",
        "{\"channel\":\"个人资料\",\"scene\":\"公共\",\"state\":\"$result\"}")

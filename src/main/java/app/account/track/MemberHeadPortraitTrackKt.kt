/*
 * Reports analytics events for the head-portrait page through Track.getInstance, with the same
 * pattern as the nickname helpers but under its own category. Each of the six helpers calls
 * trackWithContext with a fixed action and label. trackMoreClick and trackCodeShow also build a
 * JSON value with fixed channel and scene fields. The caller's mode goes in as button, and result
 * goes in as state.
 */
package app.account.track

import android.app.Activity
import android.content.Context
import com.qualerel.android.module.account.MemberHeadPortraitTrack
import com.qualerel.track.Track

/**
 * This is a separate extension on MemberHeadPortraitTrack, so helpers with the same names on the
 * two track types resolve by receiver and do not clash.
 */
fun MemberHeadPortraitTrack.trackWithContext(
    context: Context, category: String, action: String, label: String, value: String? = null) {
    // A non-Activity context gives a null activity, but the event still goes out with the same
    // category, action, label and value.
    Track.getInstance(context).trackActivityEvent(
        if (context is Activity) context else null, category, action, label, value)
}

/**
 * 点击更多（更换方式）
 */
fun MemberHeadPortraitTrack.trackMoreClick(context: Context, mode: String) =
    trackWithContext(context, "cvg2021_apppublic_headportrait",
        "more_click", "选择更换头像方式点击",
        "{\"channel\":\"个人资料\",\"scene\":\"公共\",\"button\":\"$mode\"}")


/**
 * 点击刷新昵称按钮
 */
fun MemberHeadPortraitTrack.trackRefreshClick(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_headportrait",
        "refresh_button_click", "刷新昵称按钮点击")

/**
 * 点击保存按钮
 */
fun MemberHeadPortraitTrack.trackSaveClick(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_headportrait",
        "hold_click", "保存按钮点击")


/**
 * 点击更换头像按钮
 */
fun MemberHeadPortraitTrack.trackReplacePhotoClick(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_headportrait",
        "replace_photo_click", "更换头像按钮点击")

/**
 * 设置昵称头像页面曝光,
 */
fun MemberHeadPortraitTrack.trackPageShow(context: Context) =
    trackWithContext(context, "cvg2021_apppublic_headportrait",
        "headportrait_pageshow", "设置昵称头像页面曝光")

/**
 * @param result value 中 state 字段的值
 */
fun MemberHeadPortraitTrack.trackCodeShow(context: Context, result: String) =
    trackWithContext(context, "cvg2021_apppublic_headportrait",
        "code_show", "保存提示文案曝光",
        "{\"channel\":\"个人资料\",\"scene\":\"公共\",\"state\":\"$result\"}")

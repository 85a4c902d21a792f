/*
 * Sends the login screen's tracking events from a Context. Most clicks go to event a_1007 through
 * trackLabel or trackActionLabel, while bind checks and bind results go to a_1210 and a_1096. The
 * protocol dialog is reported through trackCategoryAction under a named category.
 */
package com.qualerel.android.module.account.track

import android.content.Context

internal object LoginTrackImpl : LoginTrack<Context> {

    override fun trackClickWeChatLogin(context: Context) {
        context.trackActionLabel("a_1007", "2", "wxdl")
    }

    override fun trackClickForcedWeChatLogin(context: Context) {
        // The forced WeChat entry shares the wxdl label with the normal one and differs only in
        // the middle argument: "1" here, "2" there.
        context.trackActionLabel("a_1007", "1", "wxdl")
    }

    override fun trackClickMobileLogin(context: Context) {
        context.trackActionLabel("a_1007", "2", "sjdl")
    }

    override fun Context.trackClickOtherLogin() {
        trackLabel("a_1007", "qita")
    }

    override fun trackClickOtherMobileLogin(context: Context) {
        // Mobile login uses the same "1"/"2" split: "1" for this entry, "2" for
        // trackClickMobileLogin.
        context.trackActionLabel("a_1007", "1", "sjdl")
    }

    override fun trackClickOtherFingerLogin(context: Context) {
        context.trackLabel("a_1007", "dl_zhiwen")
    }

    override fun trackClickOtherQQLogin(context: Context) {
        context.trackLabel("a_1007", "dl_qq")
    }

    override fun trackClickOtherAliPayLogin(context: Context) {
        context.trackLabel("a_1007", "dl_zhifubao")
    }

    override fun trackClickRegister(context: Context) {
        context.trackLabel("a_1007", "zhuce")
    }

    override fun Context.trackClickBack() {
        trackLabel("a_1007", "guanbi")
    }

    override fun trackClickChangePhoneNumber(context: Context) {
        context.trackLabel("a_1007", "huanhao")
    }

    override fun Context.trackCheckBindResult(loginType: String, result: Int) {
        // For example, loginType "qq" with result 1 sends login_qq_1 under a_1210.
        trackLabel("a_1210", "login_${loginType}_$result")
    }

    override fun Context.trackBindResult(value: String) {
        // The caller's value is sent as the label verbatim.
        trackLabel("a_1096", value)
    }

    /**
     * str is interpolated directly as the button field of the JSON extra string.
     */
    override fun Context.trackProtocolDialogAction(str: String) {
        trackCategoryAction(
            "cvg2021_apppublic_loginpage",
            "agreement_popup_show",
            "协议弹窗曝光",
            "{\"channel\":\"登录\",\"scene\":\"公共\",\"button\":\"$str\"}"
        )
    }

    override fun Context.trackProtocolDialogShow() {
        // This sends the same category, action and description as trackProtocolDialogAction, but
        // without the channel, scene and button JSON.
        trackCategoryAction(
            "cvg2021_apppublic_loginpage",
            "agreement_popup_show",
            "协议弹窗曝光",
            ""
        )
    }
}

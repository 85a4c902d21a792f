package com.qualerel.android.module.account.track

/**
 * 动态码登录页面埋点
 *
 * @className DynamicLoginPageATrack
 */
interface DynamicLoginPageATrack<T> {
    /**
     * A_1007.点击获取验证码
     */
    fun T.trackClickObtainVerificationCode()
}

package com.qualerel.android.module.account.track

/**
 * 动态码登录页面验证码及登录结果埋点
 *
 * @className DynamicLoginPageBTrack
 */
interface DynamicLoginPageBTrack<T> : VerifyCodeTrack<T> {
    /**
     * A_1007.点击弹窗直接注册
     */
    fun T.trackClickDialogDirectRegister()

    /**
     * A_1007.点击弹窗取消
     */
    fun T.trackClickDialogCancel()

    /**
     * A_1007.登录结果
     */
    fun T.trackResultLogin(result: Int)
}

/*
 * Contract for reading and writing account verification fields on a carrier type T, implemented
 * for Bundle and Intent. T is contravariant, and getters that have a fallback return a non-null
 * String.
 */
package com.qualerel.android.module.account.verify

/**
 * 通用
 * */
interface IVerifyInterface<in T> {
    /**
     * 校验码
     *
     * */
    fun T.verifyCode(): String?
    /**
     * 生成验证码
     *
     * */
    fun T.verifySign(): String?
    /**
     * 手机区号
     *
     * */
    fun T.verifyPhoneAreaCode(): String?
    /**
     * 手机号码
     *
     * */
    fun T.verifyPhoneNumber(): String?
    /**
     * 校验操作类型
     *
     * */
    fun T.verifyActionType(): String
    /**
     * 校验通过跳转的目标地址
     * */
    fun T.verifyDestUrl(): String
    /**
     * 是否验证
     * true 需要校验, false 不需要校验
     * */
    fun T.verifyFlag(): Boolean

    /**
     * Each put pairs with the getter of the same field, which reads back the value stored here.
     */
    fun T.putVerifyCode(code: String)

    fun T.putVerifySign(sign: String)

    fun T.putVerifyPhoneAreaCode(code: String)

    fun T.putVerifyPhoneNumber(number: String)

    fun T.putVerifyActionType(action: String)

    fun T.putVerifyDestUrl(url: String)

    fun T.putVerifyFlag(flag: Boolean)
}

/*
 * Declares the login operations as extensions on a caller type T. Six of the seven methods take a
 * lambda whose receiver is a task class, and in that lambda the caller assigns the nullable
 * callback fields. Each callback gets the T back as its first argument. Every task class extends
 * ConfigTask with LoginResBody as the result type. transferLogin works differently: it runs on a
 * Context and reports through one Result<Unit>.
 */
package com.qualerel.android.module.account.service

import android.content.Context

interface LoginService<T> {

    /**
     * 账号登录
     */
    fun T.staticLogin(
        areaCode: String,
        loginName: String,
        password: String,
        block: StaticConfigTask<T>.() -> Unit
    )

    /**
     * The onFailure message is typed non-null, while onSuccess and onError may receive null.
     */
    class StaticConfigTask<T>() : ConfigTask<T, LoginResBody>() {
        var onStart: ((T) -> Unit)? = null
        var onFinish: ((T) -> Unit)? = null
        var onSuccess: ((T, msg: String?) -> Unit)? = null
        var onFailure: ((T, msg: String) -> Unit)? = null
        var onError: ((T, msg: String?) -> Unit)? = null
    }

    /**
     * 短信验证码登录
     */
    fun T.dynamicLogin(
        areaCode: String,
        mobile: String,
        signKey: String,
        verifyCode: String,
        block: DynamicConfigTask<T>.() -> Unit
    )

    class DynamicConfigTask<T> : ConfigTask<T, LoginResBody>() {
        var onStart: ((T) -> Unit)? = null
        var onSuccess: ((T, msg: String?) -> Unit)? = null
        var onFailure: ((T, msg: String?) -> Unit)? = null
    }

    /**
     * 微信登录
     */
    fun T.wxLogin(
        socialCode: String,
        block: WXConfigTask<T>.() -> Unit
    )

    class WXConfigTask<T> : ConfigTask<T, LoginResBody>() {
        var onStart: ((T) -> Unit)? = null
    }

    /**
     * 手机号信息验证（微信登录）
     */
    fun T.wxMobileLogin(
        areaCode: String,
        mobile: String,
        signKey: String,
        socialCode: String,
        verifyCode: String,
        block: WXMobileConfigTask<T>.() -> Unit
    )

    /**
     * Adds no callbacks of its own, so the block can only set members inherited from ConfigTask.
     */
    class WXMobileConfigTask<T> : ConfigTask<T, LoginResBody>()

    /**
     * 一键登录
     */
    fun T.flashLogin(
        flashAccessToken: String,
        block: FlashConfigTask<T>.() -> Unit
    )

    class FlashConfigTask<T> : ConfigTask<T, LoginResBody>() {
        var onSuccess: ((T, String) -> Unit)? = null
        var onFailure: ((T, String) -> Unit)? = null
    }

    /**
     * 一键登录时本机号码校验、加密
     */
    fun T.flashVerify(
        flashAccessToken: String,
        verifyCode: String?,
        encryptNum: String?,
        block: FlashAuthConfigTask<T>.() -> Unit
    )

    /**
     * Unlike the tasks whose messages may be null, all three callbacks here take a non-null
     * String.
     */
    class FlashAuthConfigTask<T> : ConfigTask<T, LoginResBody>() {
        var onSuccess: ((T, String) -> Unit)? = null
        var onFailure: ((T, String) -> Unit)? = null
        var onError: ((T, String) -> Unit)? = null
    }

    /**
     * 转移用户数据登录
     */
    fun Context.transferLogin(
        memberIdNew: String,
        block: (Result<Unit>) -> Unit
    )
}

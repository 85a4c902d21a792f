/*
 * Runs a third-party sign-in after authorization. startLogin gets an authorization result from the
 * delegated auth module and passes it to the subclass's handleLoginResult, which can call login
 * with a SocialBindObj. login caches the social identity, shows a loading dialog and asks the
 * server whether the account is bound; only a bound account then requests login data, which is
 * saved and tracked before success is reported. The same dialog is passed through both requests
 * and dismissed in every result branch.
 */
package com.qualerel.android.module.account.service.third

import android.app.Activity
import android.text.TextUtils
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.entity.AccountParameter
import com.qualerel.android.module.account.entity.resbody.CheckSocialUserBindResBody
import com.qualerel.android.module.account.entity.resbody.LoginData
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.track.Track

abstract class InnerLoginModule(private val authModule: InnerAuthModule) :
    InnerModuleOperation by authModule,
    RequestExtensions {
    /**
     * 开始登录
     */
    fun startLogin(activity: Activity, callback: (Result<ThirdAccountResult>) -> Unit) {
        // A successful authorization continues in the subclass's handler with this activity as
        // receiver, and a failure goes straight to the caller's callback.
        authModule.authorize(activity) { result ->
            result.onSuccess {
                activity.handleLoginResult(it, callback)
            }.onFailure {
                callback(Result.failure(it as ThirdAccountException))
            }
        }
    }

    /**
     * 处理登录结果
     */
    abstract fun Activity.handleLoginResult(
        thirdAccountResult: ThirdAccountResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    )

    /**
     * This is the second step, reached only from checkBind for a bound account. Business errors
     * and transport errors both report code -3002.
     */
    private fun Activity.getUserInfo(
        dialog: LoadingDialog, bindObj: SocialBindObj, callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        request {
            parameter = AccountParameter.SOCIAL_USER_BIND
            tag = bindObj.toSocialUserBindReqBody()
            responseClass = LoginData::class.java
            onSuccess { res, info ->
                dialog.dismiss()
                (res.preParseResponseBody as LoginData?)?.let {
                    // The login data is saved and tracked before the callback is invoked.
                    LoginDataStore.saveLoginData(it)
                    LoginDataStore.trackLoginResult(this@getUserInfo, info.serviceName, it)
                    Track.getInstance(this@getUserInfo).trackEventType("2")
                    callback.success(ThirdLoginResult(it))
                } ?: run {
                    // A successful response with no parsed body still counts as a failure.
                    callback.error(-3002, "获取资料失败")
                }
            }
            onBizError { res, _ ->
                dialog.dismiss()
                callback.error(-3002, res.rspDesc)
            }
            onError { err, _ ->
                dialog.dismiss()
                callback.error(-3002, err.desc)
            }
        }
    }

    /**
     * Writes the login type, user id, token and social code into the shared MemoryCache; login
     * calls this before any request is sent.
     */
    fun cacheBindObj(bindObj: SocialBindObj) {
        MemoryCache.Instance.run {
            setLoginType(bindObj.socialType)
            setUserId(bindObj.userId)
            setToken(bindObj.accessToken)
            socialCode = bindObj.socialCode
        }
    }

    fun Activity.login(bindObj: SocialBindObj, callback: (Result<ThirdAccountResult>) -> Unit) {
        cacheBindObj(bindObj)
        val dialog = LoadingDialog(this)
        dialog.setLoadingText("正在登录…")
        // The dialog can't be cancelled, so it stays up until one of the request branches
        // dismisses it.
        dialog.setCancelable(false)
        dialog.show()
        checkBind(dialog, bindObj, callback)
    }

    private fun Activity.checkBind(
        dialog: LoadingDialog,
        bindObj: SocialBindObj,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        request {
            parameter = AccountParameter.CHECK_SOCIAL_USER_BIND
            tag = bindObj.toCheckSocialUserBindReqBody()
            responseClass = CheckSocialUserBindResBody::class.java
            onSuccess { res, _ ->
                // Only an already bound account goes on to fetch the user info
                (res.preParseResponseBody as CheckSocialUserBindResBody?)
                    ?.takeIf { TextUtils.equals("1", it.isBind) }
                    ?.let {
                        dialog.setLoadingText("正在获取资料…")
                        this@checkBind.getUserInfo(dialog, bindObj, callback)
                    } ?: run {
                    dialog.dismiss()
                    // -3001 separates the needs-binding case from every other failure here, which
                    // all use -3002.
                    callback.error(-3001, "需要绑定手机账号")
                }
            }
            onBizError { res, _ ->
                dialog.dismiss()
                callback.error(-3002, res.rspDesc)
            }
            onError { err, _ ->
                dialog.dismiss()
                callback.error(-3002, err.desc)
            }
        }
    }
}

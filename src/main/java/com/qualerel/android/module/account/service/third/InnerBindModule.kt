/*
 * Binds a third-party account to the member who is already logged in. bind checks for a login,
 * runs authorization through the wrapped InnerAuthModule, and then passes the authorized account
 * to the subclass's doBind. doBind can call bindUser to send the bind request to the server.
 * Result reporting, activity results and detach are all forwarded to that same auth module, so one
 * auth instance carries the whole flow.
 */
package com.qualerel.android.module.account.service.third

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.entity.AccountParameter
import com.qualerel.android.module.account.entity.resbody.LoginData
import com.qualerel.android.widget.dialog.LoadingDialog

abstract class InnerBindModule(
        private val authModule: InnerAuthModule
) : InnerModuleOperation, RequestExtensions {

    /**
     * 第三方账号授权后绑定，需处于已登录状态。
     */
    fun bind(activity: Activity, callback: (Result<ThirdAccountResult>) -> Unit) {
        // Each method first asks PatchProxy whether a loaded Robust patch replaces it. When
        // isSupported is true, the patch has already run and the normal body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback), this, changeQuickRedirect, false, 19819, arrayOf<Class<*>?>(Activity::class.java, Function1::class.java), Void.TYPE).isSupported) return
        // An empty member id means no one is logged in. The flow stops with sub code -2001 before
        // any authorization starts.
        if (TextUtils.isEmpty(MemoryCache.Instance.getMemberId()))
            return callback.error(-2001, "绑定服务必须处于已登录状态")
        authModule.authorize(activity) { result ->
            if (result.isSuccess) {
                // From here doBind owns the callback and must report the outcome itself.
                activity.doBind(result.getOrThrow(), callback)
            }
            // A failed authorization passes its own exception straight through rather than going
            // through error(). A successful Result has no exception, so only one of the two
            // branches ever calls back.
            result.exceptionOrNull()?.let { callback(Result.failure(it)) }
        }
    }

    /**
     * Server side of binding: it posts SOCIAL_USER_BIND with the body built from bindObj. All
     * three failure paths report sub code -2002.
     */
    fun Activity.bindUser(bindObj: SocialBindObj, callback: (Result<ThirdAccountResult>) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, bindObj, callback), this@InnerBindModule, changeQuickRedirect, false, 19820, arrayOf<Class<*>?>(Activity::class.java, SocialBindObj::class.java, Function1::class.java), Void.TYPE).isSupported) return
        request {
            parameter = AccountParameter.SOCIAL_USER_BIND
            tag = bindObj.toSocialUserBindReqBody()
            responseClass = LoginData::class.java
            // The progress dialog is marked not cancelable, so the user cannot dismiss it while
            // the bind request runs.
            loadingDialog = (LoadingDialog(this@bindUser).apply {
                setLoadingText("正在绑定…")
                setCancelable(false)
            })
            // A response body that is not a LoginData counts as failure. Otherwise the login
            // result is tracked, then saved, and the bound user list is returned wrapped in
            // ThirdBindResult.
            onSuccess { jsonResponse, requestInfo ->
                (jsonResponse.getPreParseResponseBody() as LoginData?)?.let {
                    LoginDataStore.trackLoginResult(this@bindUser, requestInfo.serviceName, it)
                    LoginDataStore.saveLoginData(it)
                    callback.success(ThirdBindResult(it.sUserList))
                } ?: callback.error(-2002, "绑定失败")
            }
            // A server-side business rejection passes on the server's rspDesc text.
            onBizError { jsonResponse, _ ->
                callback.error(-2002, jsonResponse.rspDesc)
            }
            // A transport or parse failure passes on the error description instead.
            onError { errorInfo, _ ->
                callback.error(-2002, errorInfo.desc)
            }
        }
    }

    /**
     * Adds the patch check and then defers to RequestExtensions' default request implementation.
     */
    override fun request(function: RequestExtensions.RequestParameter.() -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(function), this, changeQuickRedirect, false, 19821, arrayOf<Class<*>?>(Function1::class.java), Void.TYPE).isSupported) return
        super<RequestExtensions>.request(function)
    }

    /**
     * Receives the account from a successful authorization. Implementations must eventually invoke
     * callback, typically through bindUser or the success/error helpers.
     */
    abstract fun Activity.doBind(
            thirdAccountResult: ThirdAccountResult,
            callback: (Result<ThirdAccountResult>) -> Unit
    )

    /**
     * cancel, error and success run authModule's versions through with(authModule). Bind results
     * are therefore built exactly the way the auth module builds its own, including any override
     * it declares.
     */
    override fun ((Result<ThirdAccountResult>) -> Unit).cancel(detail: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, detail), this@InnerBindModule, changeQuickRedirect, false, 19814, arrayOf<Class<*>?>(Function1::class.java, String::class.java), Void.TYPE).isSupported) return
        with(authModule) { this@cancel.cancel(detail) }
    }

    /**
     * Detaching is forwarded to the auth module, which holds the authorization state.
     */
    override fun detach() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19817, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        authModule.detach()
    }

    override fun ((Result<ThirdAccountResult>) -> Unit).error(subCode: Int, detail: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, subCode, detail), this@InnerBindModule, changeQuickRedirect, false, 19815, arrayOf<Class<*>?>(Function1::class.java, Integer.TYPE, String::class.java), Void.TYPE).isSupported) return
        with(authModule) { this@error.error(subCode, detail) }
    }

    /**
     * Activity results go to the auth module, because the authorization started in bind is what
     * waits for them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, intent), this, changeQuickRedirect, false, 19818, arrayOf<Class<*>?>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) return
        authModule.onActivityResult(requestCode, resultCode, intent)
    }

    override fun ((Result<ThirdAccountResult>) -> Unit).success(result: ThirdAccountResult) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, result), this@InnerBindModule, changeQuickRedirect, false, 19816, arrayOf<Class<*>?>(Function1::class.java, ThirdAccountResult::class.java), Void.TYPE).isSupported) return
        with(authModule) { this@success.success(result) }
    }

    /**
     * PatchProxy reads this field. While it is null, no patch applies and the normal method bodies
     * run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

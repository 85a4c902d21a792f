/*
 * Provides one-key flash login and verification through OneKeyLoginManager, and hands every other
 * login type to LoginServiceImpl. requirePreloadInfo runs init only until it succeeds, which is
 * tracked in preloadDone. After that it queries for preload data and parses it into PreloadInfo,
 * which init caches for preloadInfo. login and verify take a code and JSON from the manager, parse
 * a TokenData token, and pass it to the delegated flashLogin or flashVerify. Each callback of that
 * task is turned into a Result for the caller. As an object, its preload flag and cache are shared
 * by every caller in the process.
 */
package com.qualerel.login.flash

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.login.LoginServiceImpl
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.annotation.NotProguard

object FlashLoginOperator :
    FlashLoginInterface<BaseActivity>,
    LoginService<BaseActivity> {
    private const val LOGIN_SUCCESS_CODE = 1000
    private const val PRELOAD_CODE = 1022
    /**
     * Set only when init answers PRELOAD_CODE and never reset. Once true, later requirePreloadInfo
     * calls skip init and go straight to queryPreloadInfo.
     */
    private var preloadDone = false
    /**
     * Written only by the success path of init's preload request and read only through
     * preloadInfo.
     */
    private var cachedPreloadInfo: FlashLoginInterface.PreloadInfo? = null
    private val loginService = LoginServiceImpl

    /**
     * Gates init, login, verify and preloadInfo but not requirePreloadInfo. While it returns
     * false, login and verify fail at once with an empty message, and preloadInfo returns null.
     */
    private fun isFlashEnabled(): Boolean {
        return false
    }

    //----------  闪验登录  ----------//

    override fun init(context: Context) {
        if (isFlashEnabled()) {
            // Failures are ignored here, so the cache stays null and preloadInfo keeps returning
            // null until a later success.
            requirePreloadInfo(context) { result: Result<FlashLoginInterface.PreloadInfo> ->
                result.onSuccess { info: FlashLoginInterface.PreloadInfo ->
                    cachedPreloadInfo = info
                }
            }
        }
    }

    override fun BaseActivity.login(block: (Result<Unit>) -> Unit) {
        if (isFlashEnabled()) {
            // The lambda gets a request code and a nullable JSON string and hands both, with this
            // activity, to notifyLoginResult.
            OneKeyLoginManager.f().o { i: Int, s: String? ->
                notifyLoginResult(reqCode = i, json = s, activity = this, block = block)
            }
        } else {
            notifyLoginFailure(block, "")
        }
    }

    override fun BaseActivity.flashLogin(
        flashAccessToken: String,
        block: LoginService.FlashConfigTask<BaseActivity>.() -> Unit
    ) {
        // with(loginService) makes loginService the innermost implicit receiver, so the call
        // resolves to its member extension instead of this override.
        with(loginService) {
            flashLogin(flashAccessToken, block)
        }
    }

    override fun BaseActivity.flashVerify(
        flashAccessToken: String,
        verifyCode: String?,
        encryptNum: String?,
        block: LoginService.FlashAuthConfigTask<BaseActivity>.() -> Unit
    ) {
        with(loginService) {
            flashVerify(flashAccessToken, verifyCode, encryptNum, block)
        }
    }

    override fun preloadInfo(): FlashLoginInterface.PreloadInfo? {
        val cachedInfo = cachedPreloadInfo
        // A cached value is still hidden while isFlashEnabled is false.
        return if (cachedInfo != null && isFlashEnabled()) {
            cachedInfo
        } else {
            null
        }
    }

    /**
     * Passes the application context rather than the given Context to init. Any init failure
     * leaves preloadDone false, so the next call retries init.
     */
    override fun requirePreloadInfo(
        context: Context,
        block: (Result<FlashLoginInterface.PreloadInfo>) -> Unit
    ) {
        val oneKeyLoginManager = OneKeyLoginManager.f()
        // These two calls run on every request, before the preloadDone check.
        oneKeyLoginManager.g(false)
        oneKeyLoginManager.e(false)
        if (!preloadDone) {
            oneKeyLoginManager.n(
                context.applicationContext,
                "YOUR_SHANYAN_APP_ID",
            ) { i, s ->
                notifyInitResult(
                    oneKeyLoginManager = oneKeyLoginManager,
                    reqCode = i,
                    json = s,
                    block = block,
                )
            }
        } else {
            queryPreloadInfo(oneKeyLoginManager, block)
        }
    }

    override fun BaseActivity.verify(
        verifyCode: String?, encryptNum: String?,
        block: (Result<Unit>) -> Unit
    ) {
        if (isFlashEnabled()) {
            // Same flow as login, but verifyCode and encryptNum travel with the token to
            // flashVerify.
            OneKeyLoginManager.f().o { i: Int, s: String? ->
                notifyVerifyResult(
                    reqCode = i,
                    json = s,
                    activity = this,
                    verifyCode = verifyCode,
                    encryptNum = encryptNum,
                    block = block,
                )
            }
        } else {
            notifyFailureWithDefaultCode(block, "")
        }
    }

    /**
     * The remaining login types are delegated unchanged, using the same with(loginService)
     * resolution as flashLogin.
     */
    override fun BaseActivity.wxLogin(socialCode: String, block: LoginService.WXConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) {
            wxLogin(socialCode, block)
        }
    }

    override fun BaseActivity.wxMobileLogin(areaCode: String, mobile: String, signKey: String, socialCode: String, verifyCode: String, block: LoginService.WXMobileConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) {
            wxMobileLogin(areaCode, mobile, signKey, socialCode, verifyCode, block)
        }
    }

    override fun BaseActivity.dynamicLogin(areaCode: String, mobile: String, signKey: String, verifyCode: String, block: LoginService.DynamicConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) {
            dynamicLogin(areaCode, mobile, signKey, verifyCode, block)
        }
    }

    override fun BaseActivity.staticLogin(areaCode: String, loginName: String, password: String, block: LoginService.StaticConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) {
            staticLogin(areaCode, loginName, password, block)
        }
    }

    override fun Context.transferLogin(memberIdNew: String, block: (Result<Unit>) -> Unit) {
        with(loginService) {
            transferLogin(memberIdNew, block)
        }
    }

    /**
     * Example: init code 1022 sets preloadDone and continues to the query. Any other code, such as
     * 1000, yields failure -16 and leaves preloadDone false.
     */
    private fun notifyInitResult(
        oneKeyLoginManager: OneKeyLoginManager,
        reqCode: Int,
        json: String?,
        block: (Result<FlashLoginInterface.PreloadInfo>) -> Unit,
    ) {
        if (reqCode == PRELOAD_CODE) {
            preloadDone = true
            queryPreloadInfo(oneKeyLoginManager, block)
        } else {
            block(Result.failure(FlashLoginRequireException(-16, "init error.")))
        }
    }

    private fun queryPreloadInfo(
        oneKeyLoginManager: OneKeyLoginManager,
        block: (Result<FlashLoginInterface.PreloadInfo>) -> Unit,
    ) {
        // The query result is not cached here; only init stores it through its callback.
        oneKeyLoginManager.j { i: Int, s: String? ->
            notifyPreloadResult(block, i, s)
        }
    }

    /**
     * Calls block exactly once. It gives -32 when the code is not PRELOAD_CODE or json is null,
     * -48 when parsing throws, and otherwise the parsed PreloadInfo.
     */
    private fun notifyPreloadResult(
        block: (Result<FlashLoginInterface.PreloadInfo>) -> Unit,
        reqCode: Int,
        json: String?,
    ) {
        if (reqCode == PRELOAD_CODE && json != null) {
            // runCatching turns any exception thrown by fromJson into a failed Result instead of
            // letting it escape the SDK callback.
            val info = Result.runCatching {
                JsonHelper.getInstance().fromJson(json, FlashLoginInterface.PreloadInfo::class.java)
            }
            if (info.isSuccess) {
                block(Result.success(info.getOrThrow()))
            }
            // Exactly one of isSuccess and isFailure holds, so only one of these two branches
            // runs.
            if (info.isFailure) {
                block(Result.failure(FlashLoginRequireException(-48, "parse error.")))
            }
        } else {
            block(Result.failure(FlashLoginRequireException(-32, "require error.")))
        }
    }

    /**
     * Only code 1000, with a body that parses into TokenData with a non-null token, reaches
     * flashLogin. For example, code 1022 with body "x" fails with -1 and message "x".
     */
    private fun notifyLoginResult(
        activity: BaseActivity,
        block: (Result<Unit>) -> Unit,
        reqCode: Int,
        json: String?,
    ) {
        if (reqCode == LOGIN_SUCCESS_CODE) {
            val resBody = if (json == null) {
                null
            } else {
                Result.runCatching {
                    JsonHelper.getInstance().fromJson(json, TokenData::class.java)
                }
            }
            if (resBody?.isSuccess == true) {
                // A parsed body whose token is null reaches the elvis branch and fails with an
                // empty message. flashLogin returns Unit, so the let result is never null.
                resBody.getOrThrow().token?.let { token: String ->
                    activity.flashLogin(token) {
                        // Only the result callback reports success. Failure, success-with-message
                        // and error forward their message as a -1 failure.
                        resultCallback = { _, _ ->
                            notifyLoginSuccess(block)
                        }
                        onFailure = { _, it ->
                            notifyLoginFailure(block, it)
                        }
                        onSuccess = { _, it ->
                            notifyLoginFailure(block, it)
                        }
                        errorCallback = { _, it ->
                            notifyLoginFailure(block, it)
                        }
                    }
                } ?: notifyLoginFailure(block, "")
            } else {
                // Covers a success code that arrived with no JSON body or a body that failed to parse.
                notifyLoginFailure(block, "")
            }
        } else {
            // A non-success code forwards the raw JSON as the failure message, or an empty string
            // when there is none.
            notifyLoginFailure(block, json.orEmpty())
        }
    }

    /**
     * Mirrors notifyLoginResult but reports through notifyFailureWithDefaultCode. json?.let gives
     * a null Result for a missing body, which lands in the else branch the same way as a parse
     * failure.
     */
    private fun notifyVerifyResult(
        activity: BaseActivity,
        verifyCode: String?,
        encryptNum: String?,
        block: (Result<Unit>) -> Unit,
        reqCode: Int,
        json: String?,
    ) {
        if (reqCode == LOGIN_SUCCESS_CODE) {
            val resBody = json?.let {
                Result.runCatching {
                    JsonHelper.getInstance().fromJson(json, TokenData::class.java)
                }
            }
            if (resBody?.isSuccess == true) {
                resBody.getOrThrow().token?.let { token: String ->
                    activity.flashVerify(token, verifyCode, encryptNum) {
                        resultCallback = { _, _ ->
                            notifyVerifySuccess(block)
                        }
                        onFailure = { _, it ->
                            notifyFailureWithDefaultCode(block, it)
                        }
                        onSuccess = { _, it ->
                            notifyFailureWithDefaultCode(block, it)
                        }
                        // onError alone reports code -2, so callers can tell it apart from the -1
                        // used by every other failure path.
                        onError = { _, it ->
                            notifyFailureWithDefaultCode(block, it, -2)
                        }
                        errorCallback = { _, it ->
                            notifyFailureWithDefaultCode(block, it)
                        }
                    }
                } ?: notifyFailureWithDefaultCode(block, "")
            } else {
                notifyFailureWithDefaultCode(block, "")
            }
        } else {
            notifyFailureWithDefaultCode(block, json.orEmpty())
        }
    }

    private fun notifyLoginSuccess(block: (Result<Unit>) -> Unit) {
        block(Result.success(Unit))
    }

    /**
     * All login failures share code -1. The message may be empty when no text was available.
     */
    private fun notifyLoginFailure(block: (Result<Unit>) -> Unit, string: String) {
        block(Result.failure(FlashLoginAuthException(-1, string)))
    }

    /**
     * The default -1 matches notifyLoginFailure; only the onError path in notifyVerifyResult
     * overrides it.
     */
    private fun notifyFailureWithDefaultCode(
        block: (Result<Unit>) -> Unit,
        string: String,
        code: Int = -1
    ) {
        block(Result.failure(FlashLoginAuthException(code, string)))
    }

    private fun notifyVerifySuccess(block: (Result<Unit>) -> Unit) {
        block(Result.success(Unit))
    }

    /**
     * Target type for parsing the manager's success JSON in login and verify; only token is read,
     * and a missing field leaves it null.
     */
    @NotProguard
    class TokenData {
        var token: String? = null
    }
}

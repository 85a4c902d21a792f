/*
 * Handles WeChat sign-in after third-party auth returns a code. It caches a social bind object,
 * shows a loading dialog that cannot be cancelled, then sends a login request carrying that code.
 * A parsed success response becomes login data, which is saved to LoginDataStore and passed to the
 * callback. A null body, a business error or a request error closes the dialog and reports an
 * error code instead.
 */
package com.qualerel.android.module.account.service.third.wechat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.entity.LOGIN_BY_WE_CHAT
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.InnerLoginModule
import com.qualerel.android.module.account.service.third.SocialBindObj
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.module.account.service.third.ThirdLoginResult
import com.qualerel.android.module.account.service.third.WechatAuthResult
import com.qualerel.android.module.account.login.WXLoginReqBody
import com.qualerel.android.module.account.service.toLoginData
import com.qualerel.android.widget.dialog.LoadingDialog

/**
 * 微信登录
 */
class WechatLoginModule(authModule: InnerAuthModule) : InnerLoginModule(authModule) {

    /**
     * Bound to the main looper, so the delayed login request is started on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun Activity.handleLoginResult(thirdAccountResult: ThirdAccountResult, callback: (Result<ThirdAccountResult>) -> Unit) {
        // Smart-casts the result so its code can be read; any other subtype throws
        // ClassCastException here.
        thirdAccountResult as WechatAuthResult

        // The bind object carries the same code that the login request sends, and it is cached
        // before the request is made.
        val socialBindObj = SocialBindObj().apply {
            socialType = "4"
            socialCode = thirdAccountResult.code
        }
        cacheBindObj(socialBindObj)

        val loadingDialog = LoadingDialog(this).apply {
            this.setCancelable(false)
            this.setLoadingText("正在登录...")
            this.show()
        }

        // 页面未关闭时才关闭加载框
        fun dismissLoadingDialog() {
            loadingDialog.run {
                // Dismissal is skipped once the activity is finishing, because the request
                // callbacks can arrive after the page closes.
                if (!this@handleLoginResult.isFinishing) {
                    dismiss()
                }
            }
        }

        val run = {
            request {
                parameter = LOGIN_BY_WE_CHAT
                tag = WXLoginReqBody((thirdAccountResult).code)
                responseClass = LoginResBody::class.java
                onSuccess { jsonResponse, _ ->
                    dismissLoadingDialog()
                    val responseBody = jsonResponse.getPreParseResponseBody() as LoginResBody?
                    if (responseBody != null) {
                        val loginData = responseBody.toLoginData()
                        LoginDataStore.saveLoginData(loginData)
                        // 登录成功
                        callback.success(ThirdLoginResult(loginData))
                    } else {
                        callback.error(-3002, jsonResponse.getRspDesc())
                    }
                }

                onBizError { jsonResponse, _ ->
                    dismissLoadingDialog()

                    val code = jsonResponse.getRspCode()
                    // Only rsp code "5500" maps to -3001; every other business error reports
                    // -3002, like the other failures.
                    if (code == "5500") {
                        callback.error(-3001, jsonResponse.getRspDesc())
                    } else {
                        callback.error(-3002, jsonResponse.getRspDesc())
                    }
                }

                onError { errorInfo, _ ->
                    dismissLoadingDialog()
                    callback.error(-3002, errorInfo.getDesc())
                }
            }
        }
        // The request is posted to start 1500 ms after the dialog appears.
        handler.postDelayed(run, 1500)

    }
}

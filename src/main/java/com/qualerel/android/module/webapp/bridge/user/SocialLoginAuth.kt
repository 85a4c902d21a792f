/*
 * Starts third-party authorization when a web page asks for it and returns the outcome to the
 * page. The requested socialType is mapped to a value through toModuleName. The account service
 * looked up from the host Activity is asked to authorize with that value. A successful result
 * string is parsed as JSON into AuthResult, and toCbData turns it into SocialLoginAuthCBData for
 * callBack.onResult. On failure the page gets no callback and the user sees a toast. A missing
 * parameter, missing service or unmapped type ends the call silently.
 */
package com.qualerel.android.module.webapp.bridge.user

import android.app.Activity
import com.qualerel.android.module.account.getThirdAccountService
import com.qualerel.android.module.account.service.third.ThirdAccountException
import com.qualerel.android.module.account.service.third.ThirdAuthorizationService
import com.qualerel.android.module.webapp.entity.user.cbdata.SocialLoginAuthCBData
import com.qualerel.android.module.webapp.entity.user.params.SocialLoginAuthParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.annotation.NotProguard
import com.qualerel.utils.ui.UiKit

/**
 * 拉起第三方授权登录
 *
 * 参数说明：
 * socialType(必选)    第三方授权类型
 */
@TcBridge(
    obj = "_tc_ntv_user",
    func = "social_login_auth"
)
class SocialLoginAuth : BaseBridgeFun() {

    /**
     * Target type for parsing the authorization result JSON in call; code is read only as a
     * fallback for authCode in toCbData.
     */
    @NotProguard
    data class AuthResult(
        val authCode: String,
        val accessToken: String,
        val openId: String,
        val code: String
    )

    /**
     * Returns the value passed to authorize, for example "weixin" gives "4". Any other string,
     * including a different case such as "QQ", gives null, and call then does nothing.
     */
    private fun toModuleName(socialType: String): String? {
        val playFrom = when (socialType) {
            "qq" -> "1"
            "weixin" -> "4"
            "alipay" -> "3"
            else -> null
        }
        return playFrom
    }

    /**
     * socialCode takes authCode and falls back to code only when that is null or empty: authCode
     * "" with code "x1" gives socialCode "x1".
     */
    private fun toCbData(authResult: AuthResult): SocialLoginAuthCBData {
        val cbData = SocialLoginAuthCBData()
        cbData.userId = authResult.openId
        cbData.token = authResult.accessToken
        cbData.socialCode = authResult.authCode
        if (cbData.socialCode.isNullOrEmpty()) cbData.socialCode = authResult.code
        return cbData
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallObject = h5CallContent.getH5CallContentObject(
            SocialLoginAuthParamsObject::class.java
        )
        // Without a param object the call returns and the page gets no callback.
        val paramsObject = h5CallObject?.param ?: return
        (env.context as Activity).getThirdAccountService<ThirdAuthorizationService>("account_third_auth")
            ?.let { authorizationService ->
                val authType = paramsObject.socialType
                toModuleName(authType)?.let {
                    authorizationService.authorize(it) {
                        if (it.isSuccess) {
                            // getOrThrow cannot throw here because isSuccess was checked first.
                            val result = it.getOrThrow()
                            val authInfo =
                                JsonHelper.getInstance().fromJson(result.string(), AuthResult::class.java)
                            // If parsing gives null, the page still gets a callback, with null
                            // data.
                            callBack.onResult(h5CallContent, authInfo?.let { toCbData(authInfo) })
                        }
                        // exceptionOrNull is non-null only on failure; the failure is expected to
                        // be a ThirdAccountException, whose detail text is shown.
                        it.exceptionOrNull()?.let { e ->
                            UiKit.showShortToast((e as ThirdAccountException).detail, env.context)
                        }
                    }
                }
            }

    }

}

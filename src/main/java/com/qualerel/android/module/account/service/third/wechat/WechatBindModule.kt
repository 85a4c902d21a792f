/*
 * Binds a WeChat account to the logged-in member and then reloads the member's list of bound
 * social accounts. doBind casts the auth result and passes it to bindWeChat, which sends the
 * member id and WeChat auth code. Only when that request succeeds does it call getBindList.
 * getBindList stores the returned list in LoginDataStore and gives it to the caller as a
 * ThirdBindResult. Every failure on either request reports -2002 with the server's or the error's
 * description.
 */
package com.qualerel.android.module.account.service.third.wechat

import android.app.Activity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.entity.AccountParameter
import com.qualerel.android.module.account.entity.BIND_WE_CHAT
import com.qualerel.android.module.account.entity.reqbody.SocialUserBindReqBody
import com.qualerel.android.module.account.entity.resbody.SocialBindListResBody
import com.qualerel.android.module.account.profile.ProfileServiceImpl
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.InnerBindModule
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.module.account.service.third.ThirdBindResult
import com.qualerel.android.module.account.service.third.WechatAuthResult
import com.qualerel.android.widget.dialog.LoadingDialog

/**
 * 微信绑定模块
 */
internal class WechatBindModule(
    authModule: InnerAuthModule
) : InnerBindModule(authModule) {

    /**
     * On success the callback is not called here but handed to getBindList, so the caller gets the
     * refreshed list, not the bind response.
     */
    private fun Activity.bindWeChat(
        authResult: WechatAuthResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) = request {
        parameter = BIND_WE_CHAT
        tag = (
            ProfileServiceImpl.BindWeChatReqBody(
                MemoryCache.Instance.getMemberId(),
                authResult.code
            )
        )
        // Built on the Activity receiver and made non-cancelable, so the user cannot dismiss it
        // while the bind request runs.
        loadingDialog = (LoadingDialog(this@bindWeChat).apply {
            setLoadingText("正在绑定…")
            setCancelable(false)
        })
        // Once bound, refresh the bound account list
        onSuccess { _, _ ->
            getBindList(callback)
        }
        // Business and transport errors share code -2002, so only the description tells them
        // apart.
        onBizError { jsonResponse, _ ->
            callback.error(-2002, jsonResponse.getRspDesc())
        }
        onError { errorInfo, _ ->
            callback.error(-2002, errorInfo.getDesc())
        }
    }

    private fun getBindList(callback: (Result<ThirdAccountResult>) -> Unit) = request {
        parameter = AccountParameter.GET_BIND_LIST
        tag = (SocialUserBindReqBody().apply {
            memberId = MemoryCache.Instance.getMemberId()
        })
        // Names the class the response body is pre-parsed into, which onSuccess casts back to.
        responseClass = SocialBindListResBody::class.java
        // If no body was pre-parsed, the callback receives an error.
        onSuccess { jsonResponse, _ ->
            val resBody = jsonResponse.getPreParseResponseBody() as SocialBindListResBody?
                ?: run {
                    callback.error(-2002, jsonResponse.getRspDesc())
                    return@onSuccess
                }
            // The list is saved before the callback, so code run from the callback reads the
            // updated store.
            LoginDataStore.saveUserSocialList(resBody.sUserList)
            callback.success(ThirdBindResult(resBody.sUserList))
        }
        onBizError { jsonResponse, _ ->
            callback.error(-2002, jsonResponse.getRspDesc())
        }
        onError { errorInfo, _ ->
            callback.error(-2002, errorInfo.getDesc())
        }
    }

    override fun Activity.doBind(
        thirdAccountResult: ThirdAccountResult,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        // Throws ClassCastException unless the auth step produced a WechatAuthResult.
        bindWeChat(thirdAccountResult as WechatAuthResult, callback)
    }
}

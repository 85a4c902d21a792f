/*
 * Lists, binds and unbinds the current member's third-party social accounts, and reports each
 * outcome to a Result callback. bindList fetches the bound list from the account backend and
 * caches it in LoginDataStore. unbind reads that cache to find the entry's userId, so it only
 * works for a type returned by an earlier bindList. bind passes through startModuleOperation and
 * then hands off to the module's own bind. Failures built here use code -3 and subCode -3.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.entity.AccountParameter
import com.qualerel.android.module.account.entity.reqbody.SocialUserBindReqBody
import com.qualerel.android.module.account.entity.reqbody.SocialUserUnbindingReqBody
import com.qualerel.android.module.account.entity.resbody.SocialBindListResBody

/**
 * 管理第三方账号绑定业务逻辑
 */
class ThirdBindingService : ThirdAccountService(), RequestExtensions {
    /**
     * 获取第三方绑定列表
     */
    fun bindList(callback: (Result<ThirdAccountResult>) -> Unit) {
        request {
            parameter = AccountParameter.GET_BIND_LIST
            val body = SocialUserBindReqBody()
            body.memberId = MemoryCache.Instance.getMemberId()
            tag = body
            // Setting responseClass lets onSuccess cast preParseResponseBody to
            // SocialBindListResBody; a null body is handled as a failure below.
            responseClass = SocialBindListResBody::class.java
            onSuccess { response, _ ->
                val body = response.preParseResponseBody as SocialBindListResBody?
                if (body != null) {
                    // The list is saved before the callback runs, so unbind can find the userId
                    // once the caller gets this result.
                    LoginDataStore.saveUserSocialList(body.sUserList)
                    callback.invoke(
                        Result.success(
                            ThirdBindResult(
                                body.sUserList
                            )
                            )
                    )
                } else {
                    callback.invoke(Result.failure(ThirdAccountException(
                        code = -3,
                        subCode = -3,
                        detail = "获取绑定列表失败"
                    )))
                }
            }
            // onBizError covers a rejection from the server and passes on rspDesc, while onError
            // covers a failed request and passes on the error's desc.
            onBizError { response, _ ->
                callback.invoke(Result.failure(ThirdAccountException(
                    code = -3,
                    subCode = -3,
                    detail = response.rspDesc
                )))
            }
            onError { errorInfo, _ ->
                callback.invoke(Result.failure(ThirdAccountException(
                    code = -3,
                    subCode = -3,
                    detail = errorInfo.desc
                )))
            }
        }
    }

    /**
     * 绑定第三方软件
     * @param moduleName 第三方软件类型
     */
    fun bind(moduleName: String, callback: (Result<ThirdAccountResult>) -> Unit) {
        startModuleOperation(moduleName, {
            it.bindModule()
        }) {
            // A Result is either a success or a failure, so only one of the two blocks below runs
            // for a given call.
            if (it.isSuccess) {
                val inner = it.getOrNull() as InnerObj
                // The caller's callback goes straight to the module, so the module's own bind
                // result reaches the caller unchanged.
                inner.getModule().bind(inner.getActivity(), callback)
            }
            it.exceptionOrNull()?.run {
                callback.invoke(Result.failure(this))
            }
        }
    }

    /**
     * 解除绑定
     * @param moduleName 第三方软件类型
     */
    fun unbind(moduleName: String, callback: (Result<ThirdAccountResult>) -> Unit) {
        // The entry is matched when its socialType equals moduleName; if there is no cached list
        // or no match, the call fails at once and no request is sent.
        val item = LoginDataStore.getUserSocialList()?.find {
            it.socialType == moduleName
        } ?: kotlin.run {
            return callback.invoke(
                Result.failure(ThirdAccountException(
                    code = -3,
                    subCode = -3,
                    detail = "解绑失败"
                ))
            )
        }
        request {
            parameter = AccountParameter.SOCIAL_USER_UNBUNDLING
            val body = SocialUserUnbindingReqBody()
            body.memberId = MemoryCache.Instance.getMemberId()
            body.socialType = moduleName
            // The server is told which linked account to remove through the userId from the cached
            // entry.
            body.userId = item.userId
            tag = body
            // The response body is not read; any success becomes an empty ThirdUnBindResult.
            onSuccess { _, _ ->
                callback.invoke(Result.success(ThirdUnBindResult()))
            }
            onBizError { response, _ ->
                callback.invoke(Result.failure(ThirdAccountException(
                    code = -3,
                    subCode = -3,
                    detail = response.rspDesc
                )))
            }
            onError { errorInfo, _ ->
                callback.invoke(Result.failure(ThirdAccountException(
                    code = -3,
                    subCode = -3,
                    detail = errorInfo.desc
                )))
            }
        }
    }
}

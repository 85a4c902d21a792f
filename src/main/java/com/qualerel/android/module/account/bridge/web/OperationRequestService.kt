/*
 * Sends the account's real-name operations through the network framework and keeps the cached
 * profile's real-name fields in step with the results. request builds an OperationRequestParameter
 * from a configuration block, shows the optional loading dialog, sends the call through a
 * TaskWrapper, and passes each outcome to the matching handler after dismissing the dialog.
 * realNameAuth, realNameRelieve and realFaceAuth each fill that block for a fixed endpoint and
 * turn business and transport errors into a Result.failure holding an OperationRequestException.
 * realNameAuth and realNameRelieve also rewrite the cached Profile through updateCache;
 * realFaceAuth leaves it unchanged.
 */
package com.qualerel.android.module.account.bridge.web

import android.app.Dialog
import com.qualerel.android.module.account.cache.SharePreferencesAccountCacheHandler
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler
import com.qualerel.android.module.account.entity.Profile
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.TaskWrapper
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.utils.annotation.NotProguard

interface OperationRequestService {

    /**
     * Builds an IParameter from one slash-separated path, with caching off unless a CacheOptions
     * is passed.
     */
    open class InnerParameter(
        private val path: String,
        private val cacheOptions: CacheOptions = CacheOptions.NO_CACHE
    ) : IParameter {

        override fun action(): String {
            return path
        }

        override fun cacheOptions(): CacheOptions {
            return cacheOptions
        }

        // The first path segment names the service.
        override fun serviceName(): String {
            // For example, "cvgappmember/member/real-name" gives "cvgappmember". A path with no
            // slash returns the whole path.
            return path.split("/").first()
        }
    }

    /**
     * Holder that request's block fills in; any field may stay null, and a null handler means that
     * outcome is dropped without a callback.
     */
    class OperationRequestParameter {

        var service: IParameter? = null

        var body: Any? = null

        /**
         * When set, realNameAuth reads the body parsed into this class from preParseResponseBody.
         */
        var responseType: Class<*>? = null

        var loadingDialog: Dialog? = null

        var successHandler: ((response: JsonResponse) -> Unit)? = null

        var bizErrorHandler: ((response: JsonResponse) -> Unit)? = null

        var errorHandler: ((error: ErrorInfo) -> Unit)? = null

        /**
         * Each on* call replaces any handler set before it, so the last call wins.
         */
        fun onSuccess(block: (response: JsonResponse) -> Unit) {
            successHandler = block
        }

        fun onBizError(block: (response: JsonResponse) -> Unit) {
            bizErrorHandler = block
        }

        fun onError(block: (error: ErrorInfo) -> Unit) {
            errorHandler = block
        }
    }

    class OperationRequestException(
        val type: String,
        val code: String,
        val desc: String
    ) : Exception(desc)

    /**
     * Transport errors carry no response type or code, so these are fixed at "-1" and "0", and the
     * message comes from the ErrorInfo desc.
     */
    fun ErrorInfo.exception(): OperationRequestException {
        return OperationRequestException(
            "-1",
            "0",
            desc
        )
    }

    /**
     * A non-null message replaces rspDesc; type and code always come from the response.
     */
    fun JsonResponse.exception(message: String? = null): OperationRequestException {
        return OperationRequestException(
            rspType,
            rspCode,
            message ?: rspDesc
        )
    }

    /**
     * Parsed response of the auth endpoints. In updateRealData, realNameStatus "1" marks the user
     * as verified, "2" marks them as not verified, and any other value changes nothing.
     */
    @NotProguard
    class AuthResult {
        var encryptedAuthName: String? = null
        var realNameStatus: String? = null
    }

    fun request(
        taskWrapper: TaskWrapper = WrapperFactory.createForegroundWrapper(),
        block: OperationRequestParameter.() -> Unit
    ): String {
        val parameter = OperationRequestParameter().apply(block)
        // The dialog is shown before sending. Every listener path, including cancel, dismisses it,
        // so it cannot stay open after any of these four outcomes.
        parameter.loadingDialog?.show()
        return taskWrapper.sendRequest(
            RequesterFactory.createWithResponseType(
                WebService(parameter.service),
                parameter.body,
                parameter.responseType
            ),
            object : IRequestListener {
                override fun onSuccess(
                    response: JsonResponse,
                    requestInfo: RequestInfo
                ) {
                    parameter.loadingDialog?.dismiss()
                    parameter.successHandler?.invoke(response)
                }

                override fun onBizError(
                    response: JsonResponse,
                    requestInfo: RequestInfo
                ) {
                    parameter.loadingDialog?.dismiss()
                    parameter.bizErrorHandler?.invoke(response)
                }

                // Cancel calls no handler, so callers of the three operations get no callback for
                // a cancelled request.
                override fun onCanceled(cancelInfo: CancelInfo) {
                    parameter.loadingDialog?.dismiss()
                }

                override fun onError(
                    error: ErrorInfo,
                    requestInfo: RequestInfo
                ) {
                    parameter.loadingDialog?.dismiss()
                    parameter.errorHandler?.invoke(error)
                }

            }
        )
    }

    object RealNameAuth : InnerParameter("cvgappmember/member/real-name")

    object RealFaceAuth : InnerParameter("cvgappmember/member/real-name/realface")

    object RealNameRelieve : InnerParameter("cvgappmember/member/real-name/del")

    /**
     * Loads the cached profile, overwrites isReal and realName, and saves it back; a null realName
     * is stored as "", which clears any earlier name.
     */
    fun updateCache(isReal: String, realName: String? = null) {
        val accountCacheHandler: SharePreferencesAccountCacheHandler<Profile> = ProfileCacheHandler()
        val profile = accountCacheHandler.load().apply {
            this.isReal = isReal
            this.realName = realName ?: ""
        }
        accountCacheHandler.save(profile)
    }

    fun updateRealData(authResult: AuthResult) {
        // A missing status leaves the cache as it is.
        val realStatus = authResult.realNameStatus ?: return
        if (realStatus == "1") {
            // If encryptedAuthName is null, decryptedRealName is null and updateCache stores "".
            val decryptedRealName = authResult.encryptedAuthName?.let { Security.decrypt(it) }
            updateCache("1", decryptedRealName)
        } else if (realStatus == "2") {
            updateCache("0")
        }
    }

    fun realNameAuth(map: Map<String, String>, block: (Result<Unit>) -> Unit) {
        request {
            service = RealNameAuth
            responseType = AuthResult::class.java
            body = map
            onSuccess {
                // If no parsed body is present, the handler returns without calling block, so the
                // caller never receives a result.
                val authResult = (it.preParseResponseBody as AuthResult?) ?: return@onSuccess
                updateRealData(authResult)
                block(Result.success(Unit))
            }
            onBizError {
                block(Result.failure(it.exception()))
            }
            onError {
                block(Result.failure(it.exception()))
            }
        }
    }

    fun realNameRelieve(map: Map<String, String>, block: (Result<Unit>) -> Unit) {
        request {
            service = RealNameRelieve
            body = map
            onSuccess {
                // Relieving always resets the cache to not verified, without reading the response
                // body.
                updateCache("0")
                block(Result.success(Unit))
            }
            onBizError {
                block(Result.failure(it.exception()))
            }
            onError {
                block(Result.failure(it.exception()))
            }
        }
    }

    fun realFaceAuth(map: Map<String, String>, block: (Result<Unit>) -> Unit) {
        request {
            service = RealFaceAuth
            responseType = AuthResult::class.java
            body = map
            // The parsed AuthResult is not used here, so a successful face auth does not touch the
            // cached profile.
            onSuccess {
                block(Result.success(Unit))
            }
            onBizError {
                block(Result.failure(it.exception()))
            }
            onError {
                block(Result.failure(it.exception()))
            }
        }
    }

}

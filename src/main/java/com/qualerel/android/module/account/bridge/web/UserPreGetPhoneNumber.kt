/*
 * Answers the H5 bridge call user_preGetPhoneNumber on object _tc_ntv_user with flash-login
 * preload info. call takes the context from the bridge environment, asks FlashLoginOperator for
 * preload info and turns the result into a BridgePreloadInfo. On success that is status "1" with
 * the protocol URL, number and protocol name; on failure it is an error status with no payload.
 * The FlashLoginInterface methods shown all forward to the same operator, so this class keeps no
 * login state of its own.
 */
package com.qualerel.android.module.account.bridge.web

import android.content.Context
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.login.flash.FlashLoginInterface
import com.qualerel.login.flash.FlashLoginOperator
import com.qualerel.login.flash.FlashLoginRequireException
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "user_preGetPhoneNumber", obj = "_tc_ntv_user")
class UserPreGetPhoneNumber : BaseBridgeFun(), FlashLoginInterface<BaseActivity> {

    private val flashLoginOperator = FlashLoginOperator

    override fun call(wrapper: H5CallContentWrapper, callback: BridgeCallBack) {
        // Without an environment context the method returns before requesting anything, so the
        // callback is not invoked and the page gets no reply.
        val context = this.env?.context ?: return
        requirePreloadInfo(context) { result ->
            result.onSuccess {
                callSuccess(callback, wrapper, it.protocolUrl, it.number, it.protocolName)
            }
            result.onFailure {
                val exception = it as FlashLoginRequireException
                callError(callback, wrapper, exception.code)
            }
        }
    }

    /**
     * with(flashLoginOperator) brings the operator's BaseActivity extensions into scope, and
     * this@login hands the receiving activity on to them; verify below forwards the same way with
     * its code and number.
     */
    override fun BaseActivity.login(block: (Result<Unit>) -> Unit) =
            with(flashLoginOperator) { this@login.login(block) }

    override fun BaseActivity.verify(
        verifyCode: String?,
        encryptNum: String?,
        block: (Result<Unit>) -> Unit
    ) {
        with(flashLoginOperator) { this@verify.verify(verifyCode, encryptNum, block) }
    }

    override fun init(context: Context) {
        flashLoginOperator.init(context)
    }

    override fun preloadInfo() = flashLoginOperator.preloadInfo()

    override fun requirePreloadInfo(
        context: Context,
        block: (Result<FlashLoginInterface.PreloadInfo>) -> Unit
    ) =
            flashLoginOperator.requirePreloadInfo(context, block)

    companion object {

        @JvmStatic
        private fun callSuccess(
            callBack: BridgeCallBack, h5CallContent: H5CallContentWrapper, protocolUrl: String?,
            number: String?, protocolName: String?
        ) {
            callBack.onResult(
                h5CallContent,
                BridgePreloadInfo("1", BridgePreloadResult(protocolUrl, number, protocolName))
            )
        }

        @JvmStatic
        private fun callError(
            callBack: BridgeCallBack, h5CallContent: H5CallContentWrapper, code: Int
        ) {
            // Maps the exception code to a bridge status: -16 gives "0" and any other code, for
            // example 1, gives "2", while "1" is used only by callSuccess.
            val errCode = if (code == -16) {
                "0"
            } else {
                "2"
            }
            callBack.onResult(h5CallContent, BridgePreloadInfo(errCode))
        }
    }
}

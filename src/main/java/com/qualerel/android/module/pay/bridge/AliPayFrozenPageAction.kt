/*
 * Handles the "aliFrozen" route in project "pay". It reads orderInfo from the bridge data and runs
 * Alipay's PayTask.payV2 on a new background thread. A Handler on the main looper then passes the
 * result map to call.notifySuccess. Nothing is reported when bridgeData is null, the context is
 * not an Activity, or orderInfo is null or empty.
 */
package com.qualerel.android.module.pay.bridge

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

/**
 * 跳转到支付宝 预授权的支付页
 */
@Router(module = "aliFrozen", project = "pay", visibility = Visibility.OUTER)
class AliPayFrozenPageAction : ICall<Map<*, *>> {
    override fun actCall(invoker: Invoker?, bridgeData: BridgeData?, call: Call<Map<*, *>>?) {
        if (bridgeData == null) {
            return
        }

        (invoker?.getContext() as? Activity)?.let { activity ->
            val handler: Handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        // Only messages with what 1 are handled, and a result that is not a Map is
                        // dropped, so the call then gets no notification at all.
                        1 -> (msg.obj as? Map<*, *>)?.let {
                            call?.notifySuccess(it)
                        }
                        else -> Unit
                    }
                }
            }

            val payInfo = bridgeData.getString("orderInfo")
            if (payInfo.isNullOrEmpty()) {
                return
            }
            val payRunnable = Runnable {
                val alipay = PayTask(activity)
                // payV2 waits for the Alipay payment flow to finish, which is why it runs on this
                // worker thread instead of the main thread.
                val result = alipay.payV2(payInfo, true)

                val msg = Message()
                msg.what = 1
                msg.obj = result
                // Posting through the handler moves delivery to the main looper, so notifySuccess
                // runs on the main thread.
                handler.sendMessage(msg)
            }

            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }
}

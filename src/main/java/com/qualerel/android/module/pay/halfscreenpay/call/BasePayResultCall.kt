/*
 * Base for routed calls that open a pay page and answer the caller later. actCall keeps the
 * caller's Call, subscribes to EventBus and then opens the page. Whatever posts a
 * PayHalfScreenResult through postResult ends the wait, and the result goes back to the caller as
 * JSON about 200 ms later.
 */
package com.qualerel.android.module.pay.halfscreenpay.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qualerel.android.module.pay.halfscreenpay.ktx.Json
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayHalfScreenResult
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.LogCat
import de.greenrobot.event.EventBus

/**
 * 打开支付页并通过EventBus接收支付结果的基类
 */
abstract class BasePayResultCall : ICall<String> {

    companion object {

        fun postResult(result: PayHalfScreenResult) {
            EventBus.getDefault().post(result)
        }

        fun postResultType(resultType: String) {
            postResult(PayHalfScreenResult(resultType))
        }

    }

    private var call: Call<String>? = null

    override fun actCall(invoker: Invoker?, bridgeData: BridgeData?, call: Call<String>?) {
        this.call = call
        // Subscribing before the page opens means a result posted while the page is opening is
        // still received.
        EventBus.getDefault().register(this)
        openPayPage(invoker?.context, bridgeData)
    }

    abstract fun openPayPage(context: Context?, bridgeData: BridgeData?)

    // 通过EventBus订阅作为结果返回
    fun onEventMainThread(event: PayHalfScreenResult) {
        // Unsubscribing first means each instance answers at most one result, although every other
        // registered instance also gets the same event.
        EventBus.getDefault().unregister(this)
        val data = Json.toJson(event)
        // 延迟200ms回调结果
        Handler(Looper.getMainLooper()).postDelayed({
            call?.notifySuccess(data)
            LogCat.debug(javaClass.simpleName, data)
        }, 200)
    }
}

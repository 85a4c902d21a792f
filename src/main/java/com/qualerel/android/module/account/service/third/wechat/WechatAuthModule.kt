/*
 * Runs WeChat login authorization. It checks that WeChat is installed, registers a local receiver
 * for "wx_login_result", then sends a SendAuth request. The receiver removes itself on the first
 * broadcast it gets. It reports success with the code only when errCode is ERR_OK and a code is
 * present, and a cancel otherwise. The receiver and the context it was registered with stay in
 * fields so that detach can unregister it.
 */
package com.qualerel.android.module.account.service.third.wechat

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.module.account.service.third.WechatAuthResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velralio.base.cache.CacheCenter

/**
 * 微信授权：向微信请求登录授权码，WXEntryActivity 以本地广播 "wx_login_result" 送回结果
 */
class WechatAuthModule : InnerAuthModule() {

    private var receiver: BroadcastReceiver? = null
    private var context: Context? = null

    override fun authorize(activity: Activity, processor: (Result<ThirdAccountResult>) -> Unit) {
        val api = WXAPIFactory.createWXAPI(activity, CacheCenter.getWxAppId(), false)
        if (!api.isWXAppInstalled) {
            processor.error(-1001, "您好像没有安装微信哦~")
            return
        }
        // Drops any receiver left from an earlier call, so at most one is registered and an older
        // processor gets no result.
        detach()
        context = activity.applicationContext
        receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                detach()
                val code = intent.getStringExtra("code")
                when {
                    // A broadcast without errCode defaults to ERR_COMM and is reported as a
                    // cancel.
                    intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM) == BaseResp.ErrCode.ERR_OK && code != null ->
                        processor.success(WechatAuthResult(code))
                    else -> processor.cancel("微信授权取消")
                }
            }
        }.also { LocalBroadcastManager.getInstance(activity).registerReceiver(it, IntentFilter("wx_login_result")) }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "tongcheng_android"
        req.transaction = "HotelWeixinLogin"
        // When sendReq returns false, the receiver is removed at once so it does not stay
        // registered.
        if (!api.sendReq(req)) {
            detach()
            processor.error(-1002, "微信授权失败")
        }
    }

    override fun detach() {
        val r = receiver ?: return
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(r) }
        receiver = null
    }
}

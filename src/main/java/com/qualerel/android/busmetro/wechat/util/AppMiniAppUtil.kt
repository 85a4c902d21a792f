/*
 * Links the ride code pages to WeChat: reads the unionId cached in the busmetro_sp preferences,
 * starts WeChat authorization when none is cached, and opens the mini program at its activate or
 * arrears page. Every entry point first checks that WeChat is installed.
 */
package com.qualerel.android.busmetro.wechat.util

import android.content.Context
import android.net.Uri
import com.midaza.android.framework.exception.UserTipsException
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.utils.storage.SharedPreferencesHelper
import com.qualerel.utils.ui.UiKit
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable

/**
 * 乘车码小程序：微信 unionId，以及打开小程序开通乘车码、补缴欠费
 */
object AppMiniAppUtil {

    /**
     * App id for every WXAPIFactory call here.
     */
    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

    /** 乘车码小程序的原始 id */
    private const val MINI_APP_USER_NAME = "YOUR_BUS_MINI_APP_ID"

    private const val unionIdKey = "wx_union_id"

    private fun api(context: Context): IWXAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID)

    /**
     * 缓存的微信 unionId，没有时为空串
     */
    @JvmStatic
    fun getCachedUnionId(): String {
        // A missing key gives the empty default, and the elvis turns a null read into an empty
        // string too.
        return SharedPreferencesHelper.getInstance(TongChengApplication.getInstance(), "busmetro_sp")
            .getString(unionIdKey, "") ?: ""
    }

    /**
     * 有缓存的 unionId 时直接给出；否则先解约旧的免密签约（[onNewAuth]），再发起微信授权，
     * 授权结果由小程序回到乘车码页；未安装微信时以提示结束
     */
    @JvmStatic
    fun getWeChatUnionId(activity: BaseActivity, onNewAuth: () -> Unit): Observable<String> {
        // defer reads the cache at subscription, not at call time, so each subscriber sees the
        // current value.
        return Observable.defer {
            val cached = getCachedUnionId()
            if (cached.isNotEmpty()) return@defer Observable.just(cached)
            val api = api(activity)
            if (!api.isWXAppInstalled) return@defer Observable.error<String>(UserTipsException("请先安装微信"))
            onNewAuth.invoke()
            api.sendReq(SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = "busmetro"
            })
            // Completes with no value: the unionId from this authorization reaches the page by
            // another path.
            Observable.empty<String>()
        }
    }

    /**
     * 打开小程序开通（激活或签约）乘车码
     */
    @JvmStatic
    fun gotoMiniAppForActivate(context: Context, unionId: String, cityCode: String) {
        // With unionId u1 and cityCode 0571 the path is
        // pages/busmetro/activate?unionId=u1&cityCode=0571, and the query values are
        // percent-encoded.
        launchMiniApp(context, Uri.Builder().path("pages/busmetro/activate")
            .appendQueryParameter("unionId", unionId)
            .appendQueryParameter("cityCode", cityCode)
            .build().toString())
    }

    /**
     * 打开小程序补缴欠费
     */
    @JvmStatic
    fun gotoMiniAppForArrears(context: Context, cityCode: String) {
        launchMiniApp(context, Uri.Builder().path("pages/busmetro/arrears")
            .appendQueryParameter("cityCode", cityCode)
            .build().toString())
    }

    private fun launchMiniApp(context: Context, path: String) {
        val api = api(context)
        // Without WeChat, a toast is shown and nothing is sent, instead of the error that
        // getWeChatUnionId gives.
        if (!api.isWXAppInstalled) {
            UiKit.showToast("请先安装微信", context)
            return
        }
        api.sendReq(WXLaunchMiniProgram.Req().apply {
            userName = MINI_APP_USER_NAME
            // this. targets the request's field, because the bare name would resolve to the
            // parameter.
            this.path = path
        })
    }
}

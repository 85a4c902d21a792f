/*
 * Starts a WeChat payment for a web order. The handler reads the project id and order serial id.
 * When the context is an IWebapp, it checks that the WeChat client is installed and reports a
 * supported API level at or above a fixed threshold, then hands both ids to WxPayTools. A toast is
 * shown on every failed check and for any other context.
 */
package com.qualerel.android.module.webapp.iaction;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.module.webapp.plugin.pay.WxPayTools;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.ui.UiKit;

@Router(module = "pay", project = "web", visibility = Visibility.OUTER)
public class WebPayAction extends ContextAction {
    public static final String ProjectId = "projectId";
    public static final String OrderSerialId = "orderSerialId";
    public static final String PAYWAY = "payway";
    public static final String PAYWAY_WEIXIN = "weixin";

    @Override
    public void actEvent(Context context, BridgeData data) {
        String id = data.getString(ProjectId);
        String orderSerialId = data.getString(OrderSerialId);
        data.getString(PAYWAY);
        // Payment is offered only inside an IWebapp context; all other contexts get the
        // unsupported toast.
        if (context instanceof IWebapp) {
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            if (!mWxApi.isWXAppInstalled()) {
                UiKit.showShortToast("未安装微信客户端", context);
                return;
            }
            // The installed client's reported API level is compared against a fixed minimum;
            // anything below it stops with an upgrade toast.
            boolean isPaySupported = mWxApi.getWXAppSupportAPI() >= 0x22000001;
            if (!isPaySupported) {
                UiKit.showShortToast("您的微信版本不支持支付，请升级至最新版本", context);
                return;
            }
            // WxPayTools receives the raw project id and order serial id exactly as read from the
            // bridge data.
            new WxPayTools(context).startWeixinPay(id, orderSerialId);
        } else {
            UiKit.showShortToast("暂不支持该功能", context);
        }

    }
}

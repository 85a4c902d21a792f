/*
 * Launches a WeChat payment for an H5 call and relays its outcome through EventBus. call checks
 * that WeChat is installed and supports payment, builds a PayReq from payOrderInfo, registers this
 * object on EventBus and sends the request. The result comes back later as an OrderPayFinishEvent,
 * which onEvent maps to an EPayResult and answers through the stored wrapper and callback. A
 * missing app, an old version or incomplete parameters produce no reply.
 */
package com.qualerel.android.module.webapp.bridge.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayCreditcardCBData;
import com.qualerel.android.module.webapp.entity.pay.params.PayWeixinParamsObject;
import com.qualerel.android.module.webapp.entity.pay.params.WeixinPayOrderInfoObject;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

/**
 * 描述：pay_weixin
 */
@TcBridge(func = "pay_weixin", obj = "_tc_ntv_pay")
public class PayWeixin extends BasePayBridgeFun {
    private BridgeCallBack callBack;
    private IWXAPI api;
    private H5CallContentWrapper weixinH5CallContent;

    /**
     * Replaces api on every call but registers on EventBus only once, because registering the same
     * subscriber twice throws.
     */
    private void registerWxApi(String appId) {
        //注册微信api
        api = WXAPIFactory.createWXAPI(env.context, appId);
        api.registerApp(appId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void weixinPayCBToH5(EPayResult payResult) {
        if (payResult == null) {
            return;
        }
        PayCreditcardCBData payCreditcardCBData = new PayCreditcardCBData();
        payCreditcardCBData.payResult = payResult.getResultString();
        payCreditcardCBData.message = payResult.getMessage();
        callBack.onResult(weixinH5CallContent, payCreditcardCBData);
    }

    @Override
    public void call(H5CallContentWrapper h5CallContentWrapper, BridgeCallBack bridgeCallBack) {
        callBack = bridgeCallBack;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(env.context, "YOUR_WECHAT_APP_ID");
        // This separate IWXAPI is used only for the install and version checks; the api field is
        // set later by registerWxApi.
        if (!wxApi.isWXAppInstalled()) {
            UiKit.showShortToast("未安装微信客户端", env.context);
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            UiKit.showShortToast("您的微信版本不支持支付，请升级至最新版本", env.context);
        } else {
            H5CallTObject<PayWeixinParamsObject> h5CallContentObject = h5CallContentWrapper.getH5CallContentObject
                    (PayWeixinParamsObject.class);
            if (h5CallContentObject != null && h5CallContentObject.param != null && h5CallContentObject.param
                    .payOrderInfo != null) {
                // Stored only when the parameters are complete, so onEvent answers the latest
                // accepted call.
                weixinH5CallContent = h5CallContentWrapper;
                WeixinPayOrderInfoObject payOrderInfo = h5CallContentObject.param.payOrderInfo;

                registerWxApi("YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();//创建微信支付请求对象
                req.appId = "YOUR_WECHAT_APP_ID";//微信id
                req.partnerId = payOrderInfo.partnerId;//商户号
                req.prepayId = payOrderInfo.prepayId;//预支付单号
                req.nonceStr = payOrderInfo.nonceStr;//随机数
                req.timeStamp = payOrderInfo.timeStamp;//时间戳
                req.packageValue = payOrderInfo.packageValue;
                req.sign = payOrderInfo.sign;//签名
                // If sendReq fails, the subscription is dropped so that no later event reaches
                // this object, and H5 gets no reply.
                if (!api.sendReq(req)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }

    /**
     * EventBus delivers events to the public onEvent method. Status 0 maps to success, 2 to cancel
     * and any other value to error, and the object unregisters after handling a single event.
     */
    public void onEvent(OrderPayFinishEvent event) {
        switch (event.status) {
            case 0://成功
                weixinPayCBToH5(EPayResult._success);
                break;
            case 2://用户取消
                weixinPayCBToH5(EPayResult._cancel);
                break;
            default:
                weixinPayCBToH5(EPayResult._error);
                break;
        }
        EventBus.getDefault().unregister(this);
    }
}

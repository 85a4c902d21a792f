/*
 * Runs a WeChat payment from this app. pay() first checks through the WeChat SDK that the client
 * is installed and recent enough. It then posts the payment request to the service named by
 * getParameter and builds a PayReq from the back end's answer, which the SDK sends to the WeChat
 * client. Subclasses change only getParameter, so every WeChat variant shares the checks, the
 * goodsTag step and the error handling here.
 */
package com.qualerel.android.module.pay.manager.data.wechat;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.entity.resBody.WeixinPayResponse;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.utils.DataHolder;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat payment: the back end prepares the order for WeChat, then the WeChat app is called with
 * it. The result comes back through the app's WXPayEntryActivity as an OrderPayFinishEvent "wx".
 * The subclasses only name another service.
 */
public class PayWayDataWeixin extends PayWayData {

    public PayWayDataWeixin(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * Subclasses override this to pick the back-end service; pay() reads it once per call when
     * building the WebService, so this base class posts to WEIXINPAY.
     */
    public PaymentParameter getParameter() {
        return PaymentParameter.WEIXINPAY;
    }

    @Override
    public void pay() {
        // The install check uses the app id from PayProvider, not the one the back end sends
        // later; a missing client stops here, before any request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, PayProvider.getInstance().getWxAppId());
        if (!msgApi.isWXAppInstalled()) {
            UiKit.showShortToast("未安装微信客户端", mActivity);
            return;
        }
        // A client whose supported API level is below this threshold gets a toast asking for an
        // upgrade, again before the back end is asked.
        if (msgApi.getWXAppSupportAPI() < 0x22000001) {
            UiKit.showShortToast("您的微信版本不支持支付，请升级至最新版本", mActivity);
            return;
        }
        PaymentReq paymentReq = getPaymentReq();
        // goodsTag is written onto the request object that getPaymentReq returns. It takes the pay
        // list's wxBalance goodsTag when both the list and wxBalance exist; otherwise it is null,
        // which overwrites any earlier value.
        paymentReq.goodsTag = getResBody() == null || getResBody().wxBalance == null ? null : getResBody().wxBalance.goodsTag;
        mActivity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(getParameter()), paymentReq, WeixinPayResponse.class),
                new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        WeixinPayResponse response = (WeixinPayResponse) jsonResponse.getPreParseResponseBody();
                        // No body, or an empty prepayId, returns silently with no toast and no
                        // event, since the PayReq can't be made without it.
                        if (response == null || TextUtils.isEmpty(response.prepayId)) {
                            return;
                        }
                        // The charged amount is kept in the shared DataHolder singleton, set
                        // before the WeChat client opens.
                        DataHolder.getInstance().thirdText = response.actualAmount;
                        // This second API object is made with the appId from the answer and
                        // registered under it, so the PayReq goes out under the same id it carries
                        // in appId.
                        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, response.appId);
                        api.registerApp(response.appId);
                        PayReq request = new PayReq();
                        request.appId = response.appId;
                        request.partnerId = response.partnerId;
                        request.prepayId = response.prepayId;
                        request.nonceStr = response.nonceStr;
                        request.timeStamp = response.timeStamp;
                        request.packageValue = response.packageValue;
                        // The sign comes through getSign() while the other fields are read
                        // directly; all seven values pass to the client as the back end gave them.
                        request.sign = response.getSign();
                        api.sendReq(request);
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (BizError3005.handleResponse(mActivity, jsonResponse)) {
                            return;
                        }
                        // Every subclass tags its errors "wx" as well, since they share this
                        // listener.
                        EventBus.getDefault().post(new OrderPayErrEvent(jsonResponse.getRspCode(), jsonResponse.getRspDesc(), "wx"));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        // Network failures only show a toast; no OrderPayErrEvent is posted.
                        UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
    }
}

/*
 * Pays with the QQ wallet. pay() first checks that mobile QQ is installed and supports "pay", then
 * asks the service from getParameter() for a signed order as a QQPayRes. The answer's fields are
 * copied into a PayApi and handed to QQ through IOpenApi.execApi, and the result comes back
 * outside this class. Errors follow the same paths as PayWayDataServer, except that the error
 * event always carries the mark "qq".
 */
package com.qualerel.android.module.pay.manager.data.qq;

import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.entity.resBody.QQPayRes;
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
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import de.greenrobot.event.EventBus;

/**
 * QQ wallet payment: the back end signs the order, then it is handed to QQ. QQ's answer comes back
 * through QQPayResultActivity as an OrderPayFinishEvent "qq".
 */
public class PayWayDataQQ extends PayWayData {

    public PayWayDataQQ(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    /**
     * This is not an override of PayWayData; subclasses replace it to send the same request to
     * another service.
     */
    public PaymentParameter getParameter() {
        return PaymentParameter.QQPAY;
    }

    @Override
    public void pay() {
        // The same openApi both checks for QQ before any request and launches the payment inside
        // onSuccess.
        final IOpenApi openApi = OpenApiFactory.getInstance(mActivity, PayProvider.getInstance().getQQAppId());
        // Stops before any network call when QQ is missing or too old for the pay API.
        if (!openApi.isMobileQQInstalled() || !openApi.isMobileQQSupportApi("pay")) {
            UiKit.showShortToast("未安装手机QQ或版本不支持支付", mActivity);
            return;
        }
        mActivity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(getParameter()), getPaymentReq(), QQPayRes.class),
                new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        QQPayRes res = (QQPayRes) jsonResponse.getPreParseResponseBody();
                        // A missing body ends here with no message, and QQ is not opened.
                        if (res == null) {
                            return;
                        }
                        // The paid amount is stored in the shared DataHolder before execApi, so it
                        // is already set whenever the result comes back.
                        DataHolder.getInstance().thirdText = res.actualAmount;
                        PayApi api = new PayApi();
                        api.appId = res.appId;
                        api.serialNumber = res.serialId;
                        // The callback scheme is built from the app id; for example, an appId of
                        // 123 gives "qwallet123".
                        api.callbackScheme = "qwallet" + res.appId;
                        api.nonce = res.nonce;
                        // An empty timeStamp becomes 0; a non-numeric one makes Long.parseLong
                        // throw a NumberFormatException inside onSuccess.
                        api.timeStamp = TextUtils.isEmpty(res.timeStamp) ? 0 : Long.parseLong(res.timeStamp);
                        api.bargainorId = res.merchantId;
                        api.sig = res.sig;
                        api.sigType = res.sigType;
                        // If execApi returns false, QQ could not be started and the user is told
                        // with a toast.
                        if (!openApi.execApi(api)) {
                            UiKit.showShortToast("调起QQ支付失败", mActivity);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (BizError3005.handleResponse(mActivity, jsonResponse)) {
                            return;
                        }
                        // The pay mark is fixed to "qq" here rather than read from PaymentInfo, so
                        // subclasses report under the same mark.
                        EventBus.getDefault().post(new OrderPayErrEvent(jsonResponse.getRspCode(), jsonResponse.getRspDesc(), "qq"));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        // A network error only shows a toast; no event is posted.
                        UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
    }
}

/*
 * Picks the travel card pay service for the cashier and offers a static call that pays an order
 * from the card after its recharge. getParameter chooses between the two card services from the
 * payment's mark. confirmPswPay posts the payment request behind a loading dialog and hands a
 * parsed answer to its callback, while business and network errors end only as a short toast.
 * Nothing here posts a pay event, so the caller decides what follows from the answer.
 */
package com.qualerel.android.module.pay.manager.data.tongcheng;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.entity.resBody.TcCardPayResBody;
import com.qualerel.android.module.pay.manager.data.PayWayDataServer;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

/**
 * Payment from the member's travel card (travelcard, travelcardv3), settled by the back end.
 */
public class PayWayDataTcCard extends PayWayDataServer {

    /**
     * Gets the back end's answer to a travel card payment confirmed after its recharge.
     */
    public interface DeficiencyCallback {
        /**
         * Called only with a non-null body; errors, cancels and empty answers never reach it.
         */
        void parseResult(TcCardPayResBody tcCardPayResBody);
    }

    public PayWayDataTcCard(BaseActionBarActivity activity, GetPayListResponse resBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, resBody, payInfo, paymentReq, paymentInfo);
    }

    @Override
    public PaymentParameter getParameter() {
        // Only the exact, case-sensitive mark "travelcardv3" selects TC_CARD_PAY_v3, so
        // "travelcard", "TravelCardV3" or a null mark all fall to TC_CARD_PAY; the literal comes
        // first, so a null mark can't throw.
        return "travelcardv3".equals(getPaymentInfo().payMark) ? PaymentParameter.TC_CARD_PAY_v3 : PaymentParameter.TC_CARD_PAY;
    }

    /**
     * Pays the order from the travel card once its recharge through payType was paid; the back
     * end's answer goes to the callback.
     */
    public static void confirmPswPay(final BaseActionBarActivity activity, PaymentReq paymentReq, String payType, final DeficiencyCallback callback) {
        // Always targets TC_CARD_PAY, whatever the payment's mark, and sends paymentReq as it is;
        // the dialog can't be cancelled, so the user waits for one of the listener's outcomes.
        activity.sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(PaymentParameter.TC_CARD_PAY), paymentReq, TcCardPayResBody.class),
                new DialogConfig.Builder().setCancelable(false).setLoadingMessage(R.string.payment_paying).build(), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        TcCardPayResBody res = (TcCardPayResBody) jsonResponse.getPreParseResponseBody();
                        // A body that failed to parse, or a caller that passed no callback, ends
                        // silently with no toast.
                        if (res != null && callback != null) {
                            callback.parseResult(res);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // The back end's description is shown as it comes, and the callback isn't
                        // called, so the caller gets no signal of a refused payment.
                        UiKit.showShortToast(jsonResponse.getRspDesc(), activity);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        UiKit.showShortToast(errorInfo.getDesc(), activity);
                    }

                    // A cancelled request leaves no toast and no callback.
                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                    }
                });
    }
}

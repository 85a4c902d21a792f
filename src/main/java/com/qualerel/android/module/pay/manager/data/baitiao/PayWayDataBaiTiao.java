/*
 * Provides the baitiao pay way. isUsable allows it only for a logged-in user whose balance data
 * from the pay list is present and whose state is not "1". pay sends the payment request, caches
 * the success data, then opens the returned pay URL in a web view with request code 110. The
 * static parseResult reads a JSON result string given by its caller and shows a toast; it posts
 * OrderPayFinishEvent with status 0 for success or 1 for processing. Each failure shows a toast;
 * business errors and failed results are also reported through PayTrack.
 */
package com.qualerel.android.module.pay.manager.data.baitiao;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.BlankNoteBalance;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.resBody.BlankNotePayResBody;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.utils.BizError3005;
import com.qualerel.android.module.pay.utils.PayHelper;
import com.qualerel.android.module.pay.utils.PayTrack;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PayWayDataBaiTiao extends PayWayData {
    /**
     * The request code handed to webViewJump in pay is the literal 110, which equals this value,
     * so both have to change together.
     */
    public static final int REQUEST_CODE_BAI_TIAO = 110;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Balance snapshot taken from the pay list response at construction; when it is null, isUsable
     * returns false.
     */
    private final BlankNoteBalance mBaiTiaoData;

    public PayWayDataBaiTiao(BaseActionBarActivity activity, GetPayListResponse getPayListResBody, PayInfo payInfo, PaymentReq paymentReq, PaymentInfo paymentInfo) {
        super(activity, getPayListResBody, payInfo, paymentReq, paymentInfo);
        // Dereferences getPayListResBody, so it must be non-null when this constructor runs.
        this.mBaiTiaoData = getPayListResBody.baitiaoBalance;
    }

    public static void parseResult(final BaseActivity activity, String result, PaymentReq paymentReq) {
        // Returns when a patch handles the call or when result is null; a malformed string throws
        // JSONException, which is caught below.
        if (PatchProxy.proxy(new Object[]{activity, result, paymentReq}, null, changeQuickRedirect, true, 26160, new Class[]{BaseActivity.class, String.class, PaymentReq.class}, Void.TYPE).isSupported || result == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            LogCat.e("baitiao", "result: " + NBSJSONObjectInstrumentation.toString(jsonObject));
            // optString gives an empty value when payRtStatus is missing, which falls to the final
            // else and is only logged.
            String resultState = jsonObject.optString("payRtStatus");
            if ("success".equals(resultState)) {
                UiKit.showShortToast(jsonObject.optString("message"), activity);
                EventBus.getDefault().post(new OrderPayFinishEvent(0, "baitiao"));
            } else if ("failed".equals(resultState)) {
                // The toast uses the message field, or the default text when the field is absent;
                // the tracked error message has no default and so is empty in that case.
                UiKit.showShortToast(jsonObject.optString("message", "支付出错"), activity);
                PayTrack.trackPayError(activity, "baitiao", paymentReq, "", jsonObject.optString("message"));
            } else if ("processing".equals(resultState)) {
                UiKit.showShortToast("支付处理中", activity);
                // Status 1 in the event marks a payment still being processed, against 0 for
                // success.
                EventBus.getDefault().post(new OrderPayFinishEvent(1, "baitiao"));
            } else {
                LogCat.e("baitiao", resultState);
            }
        } catch (JSONException e) {
            // A parse failure only prints the stack trace; no toast or event follows.
            e.printStackTrace();
        }
    }

    /**
     * Service descriptor that pay uses to build its request.
     */
    public PaymentParameter getParameter() {
        return PaymentParameter.BAI_TIAO_PAY;
    }

    @Override
    public boolean isUsable() {
        BlankNoteBalance blankNoteBalance;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26158, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The field is assigned to the local inside the same condition; login is checked first, so
        // a logged-out user or missing balance gives false.
        if (!PayProvider.getInstance().isLogin() || (blankNoteBalance = this.mBaiTiaoData) == null) {
            return false;
        }
        // Any state other than "1", including null, counts as usable; for example, state "0" gives
        // true and "1" gives false.
        return !TextUtils.equals(blankNoteBalance.state, "1");
    }

    @Override
    public void pay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before the requester is built from the same PaymentReq, so whatever it sets is
        // included in the request.
        PayHelper.fillLocation(getPaymentReq(), this.mActivity);
        // The response body is pre-parsed as BlankNotePayResBody, which onSuccess reads back.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(getParameter()), getPaymentReq(), BlankNotePayResBody.class);
        // The request is sent with a default DialogConfig; the callbacks use this object's
        // activity and payment request.
        this.mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().build(), new IRequestCallback() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26161, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                BlankNotePayResBody blankNoteBody = (BlankNotePayResBody) jsonResponse.getPreParseResponseBody();
                // A missing body or empty payUrl falls through to the generic error toast, and
                // nothing is cached then.
                if (blankNoteBody != null && !TextUtils.isEmpty(blankNoteBody.payUrl)) {
                    PaySuccessData data = new PaySuccessData();
                    data.payType = "baitiao";
                    data.amount = blankNoteBody.actualAmount;
                    // Amount and type are cached before leaving for the web view.
                    PaySuccessView.cacheData(data, PayWayDataBaiTiao.this.getPaymentReq());
                    // 110 is the same value as REQUEST_CODE_BAI_TIAO.
                    PayProvider.getInstance().webViewJump(PayWayDataBaiTiao.this.mActivity, blankNoteBody.payUrl, 110);
                    return;
                }
                UiKit.showShortToast("支付出错", PayWayDataBaiTiao.this.mActivity);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26162, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every business error is tracked with its code and description before
                // BizError3005 gets a chance to handle it; network errors below are not tracked.
                PayTrack.trackPayError(PayWayDataBaiTiao.this.mActivity, "baitiao", PayWayDataBaiTiao.this.getPaymentReq(), jsonResponse.getRspCode(), jsonResponse.getRspDesc());
                if (BizError3005.handleResponse(PayWayDataBaiTiao.this.mActivity, jsonResponse)) {
                    return;
                }
                UiKit.showShortToast(jsonResponse.getRspDesc(), PayWayDataBaiTiao.this.mActivity);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 26163, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network failures only show the error description.
                UiKit.showShortToast(err.getDesc(), PayWayDataBaiTiao.this.mActivity);
            }
        });
    }
}

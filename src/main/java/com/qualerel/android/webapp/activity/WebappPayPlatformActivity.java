/*
 * Hosts the unified payment view for an order handed over from a web page. startActivityForResult
 * puts a PayPlatformParamsObject into the intent, and onCreate reads it into mPaymentInfo. If the
 * params carry no order info, the order details are fetched first, so mOrderInfo is set either in
 * onCreate or in the request's onSuccess. Both paths end in initPlatformPayment, which builds a
 * PaymentReq and adds the payment view. onPaymentOver reacts to the payment status and
 * onProductLogic tracks a back event; both can send a result to the caller under
 * EXTRA_PAYMENT_CALLBACK. Lifecycle methods wrap their super calls with NBS tracing.
 */
package com.qualerel.android.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.fendarel.entity.reqbody.GetOrderPayDetailReqBody;
import com.qualerel.android.module.pay.BasePayPlatformActivity;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.android.module.webapp.entity.http.resbody.WebappOrderPayDetailResBody;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayPlatformCBData;
import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.android.module.webapp.utils.GetDataTools;
import com.qualerel.android.webapp.entity.payplatform.params.PayPlatformParamsObject;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

@NBSInstrumented
public class WebappPayPlatformActivity extends BasePayPlatformActivity {

    /**
     * Intent key under which startActivityForResult stores the params and onCreate reads them
     * back.
     */
    private static final String EXTRA_PAYMENT_INFO = "platform_payment_info";
    /**
     * Result-intent key holding a PayPlatformCBData, which is set only when backType is
     * "callBack".
     */
    public static final String EXTRA_PAYMENT_CALLBACK = "platform_payment_callback";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in onCreate and read by the request, payment and back handling, so those paths depend on
     * it being present.
     */
    private PayPlatformParamsObject mPaymentInfo;
    /**
     * The order being paid, taken from mPaymentInfo.orderInfo or filled from the order-detail
     * response.
     */
    private PayPlatformOrderInfoObject mOrderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check so that activityCreateEndIns is paired with it on
        // both return paths.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32246, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        // 获取传递过来的信息
        Intent intent = getIntent();
        mPaymentInfo = (PayPlatformParamsObject) intent.getSerializableExtra(EXTRA_PAYMENT_INFO);
        mOrderInfo = mPaymentInfo.orderInfo;
        // Without order info the screen has to wait for the network, and showOrderDetail then runs
        // from onSuccess instead of here.
        if (mOrderInfo == null) {
            getPayOrderDetail();
        } else {
            showOrderDetail();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 获取订单详情
     */
    private void getPayOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Requester requester;
        // A request described by the caller is used only when requrl, servicename and reqBodyObj
        // are all set.
        if (mPaymentInfo.getDataParams != null && !TextUtils.isEmpty(mPaymentInfo.getDataParams.requrl)
                && !TextUtils.isEmpty(mPaymentInfo.getDataParams.servicename)
                && mPaymentInfo.getDataParams.reqBodyObj != null) {
            // This may return null, which is handled after the branch by a toast and closing the
            // screen.
            requester = GetDataTools.buildRequesterWithActivity(mPaymentInfo.getDataParams, this);
        } else {
            // Otherwise a default order-detail body is filled from the launch params plus the
            // cached member id.
            GetOrderPayDetailReqBody reqBody = new GetOrderPayDetailReqBody();
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.projectTag = mPaymentInfo.projectTag;
            reqBody.orderId = mPaymentInfo.orderId;
            reqBody.orderSerialId = mPaymentInfo.orderSerialId;
            reqBody.payInfo = mPaymentInfo.payInfo;
            reqBody.userPhoneNo = mPaymentInfo.userPhoneNo;
            reqBody.orderFrom = mPaymentInfo.orderFrom;
            reqBody.extendOrderType = mPaymentInfo.extendOrderType;
            reqBody.orderMemberId = mPaymentInfo.orderMemberId;
            IService webService = new WebService(FendaRelParameter.GET_ORDER_PAY_DETAIL);
            // If requrl and servicename are set but reqBodyObj is missing, the caller's service
            // still replaces GET_ORDER_PAY_DETAIL, but the default body is sent.
            webService = mPaymentInfo.getDataParams != null && !TextUtils.isEmpty(mPaymentInfo.getDataParams.requrl)
                    && !TextUtils.isEmpty(mPaymentInfo.getDataParams.servicename) ? mPaymentInfo.getDataParams.getWebIService() : webService;
            requester = RequesterFactory.create(webService, reqBody);
        }
        if (requester != null) {
            // The loading dialog cannot be cancelled, so the user waits for one of the three
            // callbacks.
            sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(),
                    new IRequestCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 32255, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            WebappOrderPayDetailResBody orderInfo = jsonResponse.getResponseBody(WebappOrderPayDetailResBody.class);
                            // A response without a body is ignored and mOrderInfo stays null.
                            if (orderInfo == null) {
                                return;
                            }
                            // The response's params become the order info, and payment setup then
                            // continues just as it does from onCreate.
                            mOrderInfo = orderInfo.params;
                            showOrderDetail();
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                            if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 32256, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Network errors and business errors only show a toast, and the
                            // activity stays open.
                            UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                        }

                        @Override
                        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 32257, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            UiKit.showShortToast(jsonResponse.getRspDesc(), mActivity);
                        }
                    });
        } else {
            // With no requester there is nothing to send, so the user is told the order
            // information is incomplete and the activity closes.
            UiKit.showShortToast("订单信息不全",mActivity);
            finish();
        }
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initPlatformPayment();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Unlike the other lifecycle hooks, stop records no end marker and only notifies the state
     * monitor.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * 初始化统一支付控件
     */
    private void initPlatformPayment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content is shown and the loading indicator hidden before the payment view is added.
        showContent();
        hideLoading();

        PaymentReq info = new PaymentReq();
        // memberId is filled in only for a logged-in user.
        if (MemoryCache.Instance.isLogin()) {
            info.memberId = MemoryCache.Instance.getMemberId();
        }

        // If mOrderInfo is still null, the request carries at most the member id.
        if (mOrderInfo != null) {
            info.orderId = mOrderInfo.orderId;
            info.orderSerialId = mOrderInfo.orderSerialId;
            info.projectTag = mOrderInfo.projectTag;
            info.payInfo = mOrderInfo.payInfo;
            info.totalAmount = mOrderInfo.totalAmount;
            info.goodsName = mOrderInfo.goodsName;
            info.goodsDesc = mOrderInfo.goodsDesc;
            info.goodsId = mOrderInfo.resourceId;
            info.batchOrderId = mOrderInfo.batchOrderId;
            info.orderIdList = mOrderInfo.orderIdList;
            info.serialIdList = mOrderInfo.serialIdList;
            // These four fields come from the launch params, not from the order details, and
            // mobile is the params' userPhoneNo.
            info.orderMemberId = mPaymentInfo.orderMemberId;
            info.extendOrderType = mPaymentInfo.extendOrderType;
            info.orderFrom = mPaymentInfo.orderFrom;
            info.mobile = mPaymentInfo.userPhoneNo;
        }
        addPaymentView(info);
    }

    /**
     * 项目传递的backType为callBack时才回传信息给项目
     *
     * @param status
     *            0 已购买 1 未购买
     */
    private boolean isHandleCallBack(String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 32252, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a backType of exactly "callBack" produces a result: RESULT_OK with a
        // PayPlatformCBData whose status is "0" after success and "1" from onProductLogic. Closing
        // the activity is left to the caller.
        boolean isHandleCallBack = false;
        if ("callBack".equals(mPaymentInfo.backType)) {
            PayPlatformCBData cbData = new PayPlatformCBData();
            cbData.status = status;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PAYMENT_CALLBACK, cbData);
            setResult(RESULT_OK, intent);
            isHandleCallBack = true;
        }
        return isHandleCallBack;
    }

    @Override
    public void onPaymentOver(OrderPayFinishEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32253, new Class[]{OrderPayFinishEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status 2 asks the user to pay again, 0 and 4 take the success path, and any other value
        // leaves the screen open with a failure toast.
        int  resultStatus = event.status;
        if (resultStatus == 2) { // 取消
            // The one listener passed in closes the activity; the other button's listener is null.
            CommonDialogFactory.createDialogWithListeners(WebappPayPlatformActivity.this, "支付取消,请您重新支付！",
                    "取消", "确认", new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32258, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, null).show();
        } else if ((resultStatus == 0 || resultStatus == 4)) {
            // After success the first of these applies: the callBack result, the order's
            // paySucUrl, or the built-in success screen. Each branch then finishes the activity.
            if (isHandleCallBack("0")) {
                finish();
            } else if (!TextUtils.isEmpty(mOrderInfo.paySucUrl)) {
                URLBridge.createOuterRouter(mOrderInfo.paySucUrl).open(mActivity);
                finish();
            } else {
                WebappPaymentSuccessActivity.startActivity(this, mOrderInfo);
                finish();
            }
        } else {
            // The activity stays open so that another payment method can be tried; the toast uses
            // the application context.
            UiKit.showShortToast("支付失败，您可以试试其他的支付方式", getApplicationContext());
        }
    }

    /**
     * 查看订单详情
     */
    private void jump2OrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the order's detail URL through URLBridge and then closes this screen.
        URLBridge.createOuterRouter(mOrderInfo.orderDetailUrl).open(mActivity);
        finish();
    }

    /**
     * 启动当前控件
     */
    public static void startActivityForResult(Activity activity, PayPlatformParamsObject paymentInfo) {
        if (PatchProxy.proxy(new Object[]{activity, paymentInfo}, null, changeQuickRedirect, true, 32245, new Class[]{Activity.class, PayPlatformParamsObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request code comes from paymentInfo.requestCode, so the caller's onActivityResult
        // receives any callback result under that code.
        Intent intent = new Intent(activity, WebappPayPlatformActivity.class);
        intent.putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
        activity.startActivityForResult(intent, paymentInfo.requestCode);
    }

    @Override
    public void onProductLogic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back event is tracked under the project tag.
        trackBackEvent(mPaymentInfo.projectTag);
        // The first test is implied by the second, so this extra track call fires only for
        // projectTag "qiche".
        if (!"dianying".equals(mPaymentInfo.projectTag) && "qiche".equals(mPaymentInfo.projectTag)) {
            Track.getInstance(mActivity).trackActivity(mActivity, "i_1009", "fanhuianniu");
        }
        // In callBack mode the result is set but the activity is not finished here. Otherwise it
        // finishes unless backType is "close".
        if (!isHandleCallBack("1")) {
            if (!"close".equals(mPaymentInfo.backType)) {
                finish();
            }
        }

    }

	@Override
	public String getTrackPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32249, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		// The page name is the project tag placed before the base name, or the base name alone
		// when the params or tag are missing, as before onCreate has run.
		String trackKey = "";
		if (mPaymentInfo != null && !TextUtils.isEmpty(mPaymentInfo.projectTag)) {
			trackKey = mPaymentInfo.projectTag;
		}
		return trackKey+super.getTrackPageName();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to the base class.
        return super.onKeyDown(keyCode, event);
    }
}

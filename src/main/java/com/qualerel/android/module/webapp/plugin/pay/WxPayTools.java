/*
 * Runs a WeChat in-app payment for an order and reports the outcome back. startWeixinPay asks the
 * server for signed payment parameters. On success it stores them, registers with the WeChat SDK
 * and EventBus, and sends a PayReq to the WeChat app. The result arrives later as an
 * OrderPayFinishEvent in onEvent, which updates the WebView or shows a toast, tells the server the
 * final state, then clears the stored parameters and unregisters. The context must be both a
 * BaseActivity and an IWebapp, since it is cast to each.
 */
package com.qualerel.android.module.webapp.plugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.webapp.entity.http.reqbody.UpdateAppointmentsStateReqBody;
import com.qualerel.android.module.webapp.entity.http.reqbody.WeixinPaymentReqBody;
import com.qualerel.android.module.webapp.entity.http.resbody.WeixinPaymentResBody;
import com.qualerel.android.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

public class WxPayTools {


	private Context context;

	/**
	 * Parameters of the payment in progress. It is set in onSuccess and cleared in onEvent. It
	 * also gates onEvent, so an event with no pending payment changes only the EventBus
	 * registration.
	 */
	private WeixinPaymentResBody paymentResBody;

	/**
	 * 微信API实例
	 */
	private IWXAPI wxApi;

	private IWebapp webapp;

	public WxPayTools(Context context) {
		this.context = context;
		// Throws ClassCastException here if the context does not implement IWebapp.
		webapp = (IWebapp) context;

	}

	/**
	 * Called on each successful order request with the server-supplied appid, so the SDK instance
	 * is recreated each time. The EventBus registration made here is undone by onEvent or by the
	 * failed-send branch.
	 */
	private void initWxApi(String appid) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(context, appid);
		// 将应用的appid注册到微信
		wxApi.registerApp(appid);
		// 注册eventBus
		EventBus.getDefault().register(this);
	}

	/**
	 * 更新预约状态
	 * 
	 * @param wxPayresBody
	 * @param synState
	 *            状态同步,1.取消支付，2.支付成功，3.支付失败
	 */
	private void updateAppointmentsState(WeixinPaymentResBody wxPayresBody, String synState, IWebapp webapp) {
		if (wxPayresBody != null) {
			UpdateAppointmentsStateReqBody updateReqBody = new UpdateAppointmentsStateReqBody();
			// memberId is sent only when the cache holds a non-empty one.
			if (!TextUtils.isEmpty(MemoryCache.Instance.getMemberId()))
				updateReqBody.memberId = MemoryCache.Instance.getMemberId();
			updateReqBody.synState = synState;
			updateReqBody.paySerialId = wxPayresBody.paySerialId;
			Requester requester = RequesterFactory.create(new WebService(WebappParameter.UPDATE_APPOINTMENTSSTATE),
					updateReqBody);
			((BaseActivity) context).sendRequestWithNoDialog(requester, null);
		}

	}

	public void startWeixinPay(String projectid, final String ordersid) {

		WeixinPaymentReqBody paymentReqBody = new WeixinPaymentReqBody();
		paymentReqBody.orderSerialId = ordersid;
		paymentReqBody.projectId = projectid;
		if (!TextUtils.isEmpty(MemoryCache.Instance.getMemberId()))
			paymentReqBody.memberId = MemoryCache.Instance.getMemberId();
		Requester requester = RequesterFactory.create(new WebService(WebappParameter.WEIXIN_PAYMENT), paymentReqBody);

		((BaseActivity) context).sendRequestWithDialog(
				requester,
				new DialogConfig.Builder().setCancelable(true)
						.setLoadingMessage(R.string.webapp_loading_order_weixin).build(), new IRequestListener() {
					@Override
					public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
						// Server-side rejection: the user sees the server's description, and
						// nothing is registered.
						UiKit.showShortToast(jsonResponse.getRspDesc(), context);
					}

					@Override
					public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
						UiKit.showShortToast(errorInfo.getDesc(), context);

					}

					@Override
					public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
						if (jsonResponse != null) {
							// Kept in the field because onEvent needs successInfo and paySerialId
							// after the WeChat app returns.
							paymentResBody = jsonResponse.getResponseBody(WeixinPaymentResBody.class);
							if (paymentResBody != null) {

								String appid = paymentResBody.appId; // 微信开放平台审核通过的应用APPID
								String partnerId = paymentResBody.partnerId;
								String prepayId = paymentResBody.prepayId;
								String nonceStr = paymentResBody.nonceStr;
								String sign = paymentResBody.sign;
								String timeStamp = paymentResBody.timeStamp;
								String packageValue = paymentResBody.packageValue;
								// Must come before sendReq, because wxApi is created here and the
								// EventBus listener has to be in place to receive the result
								// event.
								initWxApi(appid);
								PayReq payReq = new PayReq();
								payReq.appId = appid;
								payReq.partnerId = partnerId;
								payReq.prepayId = prepayId;
								payReq.nonceStr = nonceStr;
								payReq.timeStamp = timeStamp;
								payReq.packageValue = packageValue;
								payReq.sign = sign;
								// A failed launch is treated as final, so the EventBus
								// registration is dropped at once while paymentResBody stays set.
								if (!wxApi.sendReq(payReq)) {
									EventBus.getDefault().unregister(WxPayTools.this);
								}
							}
						}
					}

					@Override
					public void onCanceled(CancelInfo cancelInfo) {
					}
				});

	}

	/**
	 * 处理微信支付结果返回
	 * 
	 * @param event
	 */
	public void onEvent(OrderPayFinishEvent event) {
		if (paymentResBody != null) {
			// Status 0 loads the server's successInfo URL and syncs state "2". Status 2 shows a
			// cancel toast and syncs "1". Any other value shows a failure toast and syncs "3",
			// matching the codes listed on updateAppointmentsState.
			switch (event.status) {
			case 0:
				webapp.getWebView().loadUrl(paymentResBody.successInfo);
				updateAppointmentsState(paymentResBody, "2", webapp);

				break;
			case 2:
				UiKit.showShortToast("支付取消", context);
				updateAppointmentsState(paymentResBody, "1", webapp);

				break;
			default:
				UiKit.showShortToast("支付失败", context);
				updateAppointmentsState(paymentResBody, "3", webapp);

			}
			// Cleared so a repeated event cannot report the same payment twice.
			paymentResBody = null;
		}
		// Unregisters on every event, including when no payment was pending.
		EventBus.getDefault().unregister(this);

	}

}

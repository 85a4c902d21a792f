/*
 * Base Activity for booking payment counters. It works like the credit base but without tracing.
 * onCreate defers to the Robust patch hook, both requestHttp overloads build a request with an
 * inert callback, and the remaining members are hooks with empty or fixed defaults. setBizType is
 * the only abstract member, and bizType starts at -1.
 */
package com.velralio.android.hotelproxy.payment.booking.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbsBookingPaymentCounterActivity extends Activity {
    public static final String TAG = "AbsBookingPaymentCounterActivity";
	public static ChangeQuickRedirect changeQuickRedirect;

	public int bizType = -1;  //业务线类型
	public String orderId ;  //订单号

	public void setPaymentCallback() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 3303, new Class[] { Bundle.class },
				Void.TYPE).isSupported) {
			// When a patch handles onCreate, super.onCreate is skipped as well.
			return;
		}
		super.onCreate(savedInstanceState);
	}

	public ElongRequest requestHttp(final RequestOption requestOption,
			final IHusky requestHusky,
			Class<? extends IResponse<?>> responseClazz) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { requestOption, requestHusky,
				responseClazz }, this, changeQuickRedirect, false, 3304,
				new Class[] { RequestOption.class, IHusky.class, Class.class },
				ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		// Unlike the credit base, this overload does not delegate. It builds the same request
		// directly, so any change to one overload has to be repeated in the other.
		ElongRequest elongRequest = new ElongRequest(requestOption,
				new IResponseCallback() {
					@Override
					public void onTaskReady(ElongRequest request) {

					}

					@Override
					public void onTaskDoing(ElongRequest request) {

					}

					@Override
					public void onTaskTimeoutMessage(ElongRequest request) {
					}

					@Override
					public void onTaskPost(ElongRequest request, IResponse<?> t) {
					}

					@Override
					public void onTaskError(ElongRequest request,
							NetFrameworkError error) {
					}

					@Override
					public void onTaskCancel(ElongRequest request) {
					}
				});
		return elongRequest;
	}

	public ElongRequest requestHttp(final RequestOption requestOption,
			final IHusky requestHusky,
			Class<? extends IResponse<?>> responseClazz, boolean isShowBusy) {
		// The boolean is handed to the patch hook boxed as a Byte of 1 or 0.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { requestOption, requestHusky,
				responseClazz, new Byte(isShowBusy ? (byte) 1 : (byte) 0) },
				this, changeQuickRedirect, false, 3305,
				new Class[] { RequestOption.class, IHusky.class, Class.class,
						Boolean.TYPE }, ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}

		ElongRequest elongRequest = new ElongRequest(requestOption,
				new IResponseCallback() {
					@Override
					public void onTaskReady(ElongRequest request) {

					}

					@Override
					public void onTaskDoing(ElongRequest request) {

					}

					@Override
					public void onTaskTimeoutMessage(ElongRequest request) {
					}

					@Override
					public void onTaskPost(ElongRequest request, IResponse<?> t) {
					}

					@Override
					public void onTaskError(ElongRequest request,
							NetFrameworkError error) {
					}

					@Override
					public void onTaskCancel(ElongRequest request) {
					}
				});
		return elongRequest;
	}

	/**
	 * Separate from the request callback's onTaskPost. That anonymous callback does not call this
	 * method, so overriding this alone does not receive responses from requestHttp.
	 */
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
	}

	public void initLocalData(Bundle bundle) {
	};

	public abstract void setBizType();
	/**
	 * By default no response string counts as an error. The refund token hooks below are empty as
	 * well.
	 */
	public boolean checkResponseIsError(String result){
		return false;
	};

	/**
	 * 尝试请求退款令牌
	 */
	public void tryRequestBefundToken() {
	}

	/**
	 * 令牌返回后，处理退款令牌
	 *
	 * @param jsonTradeToken
	 */
	public void resolveGetTokenData(JSONObject jsonTradeToken) {

	}
}

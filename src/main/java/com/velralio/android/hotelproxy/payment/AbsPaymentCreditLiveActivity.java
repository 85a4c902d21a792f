/*
 * Base Activity for credit payment screens. It wraps lifecycle callbacks with NBS tracing calls,
 * builds network requests through requestHttp, and offers overridable hooks whose defaults do
 * nothing or return fixed values. bizType and orderId are plain public state for subclasses, and
 * bizType stays -1 until something assigns it. setBizType is the only abstract member, so each
 * concrete subclass must supply it.
 */
package com.velralio.android.hotelproxy.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public abstract class AbsPaymentCreditLiveActivity extends Activity {
    public static final String TAG = "AbsPaymentCreditLiveActivity";
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit _nbs_trace;

	public int bizType = -1;  //业务线类型
	public String orderId ;  //订单号

	public void initLocalData(Bundle intent) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before the patch check so that both exit paths below can close it with
		// activityCreateEndIns.
		NBSTraceEngine.startTracing(getClass().getName());
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 3300, new Class[] { Bundle.class },
				Void.TYPE).isSupported) {
			// A patched onCreate replaces the body, including the super call, but the create trace
			// is still ended.
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	public ElongRequest requestHttp(final RequestOption requestOption,
			final IHusky requestHusky,
			Class<? extends IResponse<?>> responseClazz) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { requestOption, requestHusky,
				responseClazz }, this, changeQuickRedirect, false, 3301,
				new Class[] { RequestOption.class, IHusky.class, Class.class },
				ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		// Delegates with isShowBusy false, so both overloads share one construction path.
		return requestHttp(requestOption, requestHusky, responseClazz, false);
	}

	public ElongRequest requestHttp(final RequestOption requestOption,
			final IHusky requestHusky,
			Class<? extends IResponse<?>> responseClazz, boolean isShowBusy) {
		// The boolean is handed to the patch hook boxed as a Byte of 1 or 0.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { requestOption, requestHusky,
				responseClazz, new Byte(isShowBusy ? (byte) 1 : (byte) 0) },
				this, changeQuickRedirect, false, 3302,
				new Class[] { RequestOption.class, IHusky.class, Class.class,
						Boolean.TYPE }, ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		// The request is built with a callback that reacts to no event, and it is returned without
		// any further call on it here. processTask is not invoked by this callback.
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

	public void processTask(ElongRequest request, IResponse<?> t) {
	}

	public void setPaymentCallback() {
	}

	/**
	 * Default hooks: the order detail view is shown, no response string counts as an error, and no
	 * credit card pay activity is given (null).
	 */
	public boolean showOrderDetailView(){
		return true;
	};

	public boolean checkResponseIsError(String result){
		return false;
	};

	public Class<?> getCreditCardPayActivity(){
		return null;
	};

	public abstract void setBizType();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Begin and end markers bracket the super call so the instrumentation times it.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// onStart reports the activity as started before super runs. onStop reports it as stopped
		// and has no end marker.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
	
	
	
}

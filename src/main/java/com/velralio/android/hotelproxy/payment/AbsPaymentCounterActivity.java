/*
 * Abstract Activity base for payment counter screens that also acts as its own
 * View.OnClickListener; a concrete subclass must implement setBizType, and the other hooks have
 * defaults here that return false, true or null. Lifecycle overrides bracket each super call with
 * NBS instrumentation markers, and onCreate and both requestHttp overloads first give PatchProxy
 * the chance to handle the call. The short requestHttp forwards to the long one with dialogManager
 * false.
 */
package com.velralio.android.hotelproxy.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 支付台支付框架
 */
@NBSInstrumented
public abstract class AbsPaymentCounterActivity extends Activity implements
		View.OnClickListener {
	public static final String TAG = "AbsPaymentCounterActivity";
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit _nbs_trace;
	/**业务类型,-1为不确定*/
	public int bizType = -1;
	/**
	 * No code here assigns totalPrice, orderId or the view fields, so they hold 0.0 or null until
	 * something else sets them.
	 */
	public double totalPrice;
	public TextView emergencyView;
	public View emergencyContaniner;
	public ImageView emergencySwitch;
	public TextView payment_order_totalprice,payment_order_totalprice_tag;
	public TextView foot1,foot2;
	public String orderId;// 当前订单id

	@Override
	public void onClick(View v) {
		// Only brackets the click with enter and exit markers; no view-specific handling runs
		// here.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * The only abstract member, so every concrete subclass must implement it; bizType itself stays
	 * -1 unless code assigns it.
	 */
	public abstract void setBizType();
	public void initLocalData(Bundle savedInstanceState){

	}

	public void setCustomStyle(){
	}

	/**
	 * Defaults: the order-detail view is hidden, CA is reported as supported and
	 * getCAPasswordResetActivityIntent gives null.
	 */
	public boolean showOrderDetailView(){
		return false;
	}

	public boolean isSupportCA() {
		return true;
	}

	/**
	 * 获取重置Ca密码页面
	 * @param context
	 * @return
	 */
	public Intent getCAPasswordResetActivityIntent(Context context) {
		return null;
	}

	public void requestServerData(){

	}

	public void setPaymentCallback() {
	}

	public void tryRequestBefundToken(){
		
	}
	// 退款结果
	public void resolveGetTokenData(JSONObject jsonTradeToken) {
		
	}

	/**
	 * 统一处理返回结果
	 * 
	 * @param responseStr
	 */
	public boolean checkResponseIsError(String responseStr) {
		return false;

	}

	public void processTask(ElongRequest iRequest, IResponse<?> resultObj) {
		

	}


	/**
	 * 获取前端支付Activity
	 *
	 */
	@Deprecated
	public Class<?> getCreditCardPayActivity(){ return null; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// startTracing runs ahead of the patch check, so activityCreateEndIns appears on both the
		// patched exit and the normal one.
		NBSTraceEngine.startTracing(this.getClass().getName());
		if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3297, new Class[]{Bundle.class}, Void.TYPE).isSupported)
		{
			NBSAppInstrumentation.activityCreateEndIns();
			// A patched call returns without super.onCreate, so the patch carries Android's
			// requirement that Activity.onCreate be called.
			return;
		}
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}

	public ElongRequest requestHttp(final RequestOption option, IHusky presenterClass, Class<? extends IResponse<?>> beanClass) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{option, presenterClass, beanClass}, this, changeQuickRedirect, false, 3298, new Class[]{RequestOption.class, IHusky.class, Class.class}, ElongRequest.class);
		if (patchResult.isSupported) {
            return (ElongRequest) patchResult.result;
        }
		// This shorter form always passes false for dialogManager.
		return requestHttp(option, presenterClass, beanClass, false);
	}

	public ElongRequest requestHttp(final RequestOption option, IHusky presenterClass, Class<? extends IResponse<?>> beanClass,
                                                       final boolean dialogManager) {
		// dialogManager travels to PatchProxy as a Byte of 1 or 0, matched against Boolean.TYPE in
		// the parameter type list.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{option, presenterClass, beanClass, new Byte(dialogManager ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3299, new Class[]{RequestOption.class, IHusky.class, Class.class, Boolean.TYPE}, ElongRequest.class);
		if (patchResult.isSupported) {
            return (ElongRequest) patchResult.result;
        }
		// Returns a fresh ElongRequest for option, paired with an inline callback that spans all
		// six IResponseCallback stages.
		return new ElongRequest(option, new IResponseCallback() {
			@Override
			public void onTaskReady(ElongRequest iRequest) {
			}
			@Override
			public void onTaskTimeoutMessage(ElongRequest iRequest) {
			}
			@Override
			public void onTaskDoing(ElongRequest iRequest) {
			}
			@Override
			public void onTaskCancel(ElongRequest iRequest) {
			}
			@Override
			public void onTaskPost(ElongRequest iRequest, IResponse<?> resultObj) {
			}
			@Override
			public void onTaskError(ElongRequest iRequest, NetFrameworkError error) {
			}
		});
	}


	@Override
	public void onResume() {
		// Begin and end markers sit around super.onResume, so the measurement includes it.
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// The start is reported to the state monitor ahead of super.onStart, then the end marker
		// closes the span.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onRestart() {
		// The same begin, super, end bracketing applies to onRestart.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public  void onStop() {
		// The stop is reported before super.onStop, with no closing marker afterwards.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();

	}
}

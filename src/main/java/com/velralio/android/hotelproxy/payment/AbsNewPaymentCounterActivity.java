/*
 * Activity base for payment counter screens: the lifecycle callbacks wrap their super calls with
 * NBS instrumentation markers, the hook methods carry default bodies returning false, true or
 * null, and requestHttp wraps a RequestOption in an ElongRequest. onCreate and both requestHttp
 * overloads first let PatchProxy handle the call, and the three-argument requestHttp forwards to
 * the four-argument one. Nothing in this class assigns the public price, order and view fields.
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
 * 新的支付台支付框架
 */
@NBSInstrumented
public class AbsNewPaymentCounterActivity extends Activity{
	public static final String TAG = "AbsPaymentCounterActivity";
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit _nbs_trace;
	/**业务类型,-1为不确定*/
	public int bizType = -1;
	/**
	 * Never assigned here, so it reads 0.0, and the view fields read null, until other code sets
	 * them.
	 */
	public double totalPrice;
	public TextView emergencyView;
	public View emergencyContaniner;
	public ImageView emergencySwitch;
	public TextView payment_order_totalprice,payment_order_totalprice_tag;
	public TextView foot1,foot2;
	public String orderId;// 当前订单id


	public void initLocalData(Bundle savedInstanceState) {

	}

	public void setCustomStyle(){
	}

	/**
	 * Defaults: no order-detail view, showOrderDetailView false, isSupportCA true and a null CA
	 * password reset intent.
	 */
	public TextView getOrderDetialView(){
		return null;
	}
	public boolean showOrderDetailView(){return false;}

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

	public void setPaymentCallback(String hotelOrderId) {

	}
	

	public void tryRequestBefundToken(){
		
	}
	// 退款结果
	public void resolveGetTokenData(JSONObject jsonTradeToken) {
		
	}

	public void initOrderDetailView(final String hotelOrderId){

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
		// Tracing starts before the patch check, so activityCreateEndIns runs on both exits to
		// close it.
		NBSTraceEngine.startTracing(this.getClass().getName());
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3294, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityCreateEndIns();
			// When a patch takes over, super.onCreate is skipped here; Android requires
			// Activity.onCreate to be reached, so the patch must call it itself.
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
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{option, presenterClass, beanClass}, this, changeQuickRedirect, false, 3295, new Class[]{RequestOption.class, IHusky.class, Class.class}, ElongRequest.class);
		if (patchResult.isSupported) {
            return (ElongRequest) patchResult.result;
        }
		// Delegates with dialogManager false.
		return requestHttp(option, presenterClass, beanClass, false);
	}

	public ElongRequest requestHttp(final RequestOption option, IHusky presenterClass, Class<? extends IResponse<?>> beanClass,
                                                       final boolean dialogManager) {
		// The boolean is boxed as a Byte of 1 or 0 in the argument array, while the declared
		// parameter type stays Boolean.TYPE.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{option, presenterClass, beanClass, new Byte(dialogManager ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3296, new Class[]{RequestOption.class, IHusky.class, Class.class, Boolean.TYPE}, ElongRequest.class);
		if (patchResult.isSupported) {
            return (ElongRequest) patchResult.result;
        }
		// Builds and returns a new ElongRequest for option with an inline IResponseCallback
		// covering the ready, timeout, doing, cancel, post and error stages.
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
		// The begin marker precedes super.onResume and the end marker follows it, so the measured
		// span includes the framework work.
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// The state monitor hears of the start before super.onStart runs; only the end marker
		// follows.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public  void onStop() {
		// The stop is reported before super.onStop, and no end marker follows.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();

	}

	public void onClick(View v) {
		// Enter and exit are paired with nothing between them, so the click is recorded and
		// nothing else happens here.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NBSActionInstrumentation.onClickEventExit();
	}
}

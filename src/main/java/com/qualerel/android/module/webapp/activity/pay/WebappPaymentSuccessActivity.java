/*
 * Shows the payment-success screen for a web-app order, driven by a PayPlatformOrderInfoObject
 * that startActivity puts in the launch intent and initFromBundle reads back into mOrderInfo. The
 * base-class hooks then use that object to build the header text and the recommendation request,
 * and to pick where back and the left button lead. Those hooks dereference mOrderInfo without a
 * null check, so they rely on initFromBundle having run first with the extra present. A logged-in
 * user goes to the order center, anyone else to the home page.
 */
package com.qualerel.android.module.webapp.activity.pay;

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
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.payment.paysuccess.BasePaySuccessActivity;
import com.qualerel.android.module.payment.paysuccess.PaySuccessShareInfo;
import com.qualerel.android.module.payment.paysuccess.PaySuccessUIConfig;
import com.qualerel.android.module.recommend.entity.reqbody.GetRecUrlReqBody;
import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.urlroute.URLBridge;

@NBSInstrumented
public class WebappPaymentSuccessActivity extends BasePaySuccessActivity {
	/**
	 * Written by startActivity and read by initFromBundle, so both sides must use this same key.
	 */
	private static final String EXTRA_PAYMENT_INFO = "payment_info";
	/**
	 * Passed to every PatchProxy.proxy call; each method returns early, or returns the patched
	 * result, when PatchProxy reports isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Assigned only in initFromBundle and null if the intent lacks the extra.
	 */
	private PayPlatformOrderInfoObject mOrderInfo;

	public static void startActivity(Activity activity, PayPlatformOrderInfoObject payInfo) {
		if (PatchProxy.proxy(new Object[]{activity, payInfo}, null, changeQuickRedirect, true, 30128, new Class[]{Activity.class, PayPlatformOrderInfoObject.class}, Void.TYPE).isSupported) {
			return;
		}
		// The order object is read back with getSerializableExtra, so it travels as a Serializable
		// extra.
		Intent intent = new Intent(activity, WebappPaymentSuccessActivity.class);
		intent.putExtra(EXTRA_PAYMENT_INFO, payInfo);
		activity.startActivity(intent);
	}

	@Override
	public void initFromBundle(Intent savedIntent) {
		if (PatchProxy.proxy(new Object[]{savedIntent}, this, changeQuickRedirect, false, 30129, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// The base class sets itself up before the order info is read.
		super.initFromBundle(savedIntent);
		mOrderInfo = (PayPlatformOrderInfoObject) getIntent().getSerializableExtra(EXTRA_PAYMENT_INFO);
	}

	@Override
	public PaySuccessUIConfig initUIConfig() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30131, new Class[0], PaySuccessUIConfig.class);
		if (proxyResult.isSupported) {
			return (PaySuccessUIConfig) proxyResult.result;
		}
		// Each text field overrides the base default only when non-empty; an empty headerTitle,
		// for example, keeps the default header title.
		PaySuccessUIConfig uiConfig = new PaySuccessUIConfig();
		uiConfig.isShowRightBtn = false;
		if (!TextUtils.isEmpty(mOrderInfo.actionBarTitle)) {
			uiConfig.actionBarTitle = mOrderInfo.actionBarTitle;
		}
		if (!TextUtils.isEmpty(mOrderInfo.headerTitle)) {
			uiConfig.headerTitle = mOrderInfo.headerTitle;
		}
		if (!TextUtils.isEmpty(mOrderInfo.paySuccessTip)) {
			uiConfig.headerContent = mOrderInfo.paySuccessTip;
		}
		return uiConfig;
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30130, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Logs the event before routing, while mOrderInfo is still in use.
		setUmengEvent("fanhui", mOrderInfo.projectTag);
		if (MemoryCache.Instance.isLogin()) {
			Bundle bundle = new Bundle();
			bundle.putString("needRefresh", String.valueOf(true));
			bundle.putString("keepIntact", String.valueOf(true));
			// CLEAR_TOP with SINGLE_TOP reuses an existing order-center screen and drops
			// everything above it; the flags are passed as the strings "true".
			URLBridge.createInnerRouter("orderCenter", "all").putExtras(bundle).setJumpCode(RESULT_OK).setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).routeFromContext(this);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("tag", "mytc");
			URLBridge.createInnerRouter("homepage", "homePage").putExtras(bundle).setJumpCode(RESULT_OK).setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).routeFromContext(mActivity);
		}
		// Finishing after routing keeps this screen from staying on the back stack.
		finish();
	}

	@Override
	public void onLeftBtnClick(View btn) {
		if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 30132, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		setUmengEvent("chakan", mOrderInfo.projectTag);
		// Without a jump URL this repeats the back-press routing and finishes; with one, the outer
		// route opens and this screen stays underneath.
		if (TextUtils.isEmpty(mOrderInfo.sucOrderJumpUrl)) {
			if (MemoryCache.Instance.isLogin()) {
				Bundle bundle = new Bundle();
				bundle.putString("needRefresh", String.valueOf(true));
				bundle.putString("keepIntact", String.valueOf(true));
				URLBridge.createInnerRouter("orderCenter", "all").putExtras(bundle).setJumpCode(RESULT_OK).setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).routeFromContext(this);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("tag", "mytc");
				URLBridge.createInnerRouter("homepage", "homePage").putExtras(bundle).setJumpCode(RESULT_OK).setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).routeFromContext(mActivity);
			}
			finish();
		} else {
			URLBridge.createOuterRouter(mOrderInfo.sucOrderJumpUrl).routeFromContext(mActivity);
		}
	}

	@Override
	public GetRecUrlReqBody initGetRecUrlReqbody() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30133, new Class[0], GetRecUrlReqBody.class);
		if (proxyResult.isSupported) {
			return (GetRecUrlReqBody) proxyResult.result;
		}
		// The request built here carries the order's tag, resource, location and order
		// identifiers.
		GetRecUrlReqBody requestBody = new GetRecUrlReqBody();
		requestBody.projectTag = mOrderInfo.projectTag;
		requestBody.resourceId = mOrderInfo.resourceId;

		if (!TextUtils.isEmpty(mOrderInfo.latitude)) {
			requestBody.resourceLat = mOrderInfo.latitude;
		}
		if (!TextUtils.isEmpty(mOrderInfo.longitude)) {
			requestBody.resourceLon = mOrderInfo.longitude;
		}
		// The city name wins over the city id: name "" and id "12" sends "12", while both empty
		// leaves resourceCity unset.
		if (!TextUtils.isEmpty(mOrderInfo.cityName)) {
			requestBody.resourceCity = mOrderInfo.cityName;
		} else if (!TextUtils.isEmpty(mOrderInfo.cityId)) {
			requestBody.resourceCity = mOrderInfo.cityId;
		}
		// These fields are copied as they are, even when null or empty.
		requestBody.orderUseDate = mOrderInfo.startTime;
		requestBody.orderId = mOrderInfo.orderId;
		requestBody.orderSerialId = mOrderInfo.orderSerialId;
		requestBody.extendInfo = mOrderInfo.extendInfo;
		return requestBody;
	}

	@Override
	public PaySuccessShareInfo initShareInfo() {
		// Returning null means the page supplies no share info.
		return null;
	}

			/* ------ Instrumentation ------ */
    public NBSTraceUnit _nbs_trace;/* ------ Instrumentation ------ */
	

	/**
	 * Tracing starts before super.onCreate, and the create-end mark follows it, so the measured
	 * span covers the base setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){NBSTraceEngine.startTracing(this.getClass().getName());super.onCreate(savedInstanceState);NBSAppInstrumentation.activityCreateEndIns();}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delegates unchanged, so key handling is left to the base class.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onRestart(){NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());super.onRestart();NBSAppInstrumentation.activityRestartEndIns();}
	
	@Override
	public void onResume(){NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());super.onResume();NBSAppInstrumentation.activityResumeEndIns();}

	/**
	 * Start and stop report to the application state monitor before calling super.
	 */
	@Override
	public void onStart(){NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());super.onStart();NBSAppInstrumentation.activityStartEndIns();}

	@Override
	public void onStop(){NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());super.onStop();}
}

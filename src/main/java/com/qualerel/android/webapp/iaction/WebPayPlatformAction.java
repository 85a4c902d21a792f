/*
 * Router action for "web"/"payplatform" that opens the payment center. actEvent keeps the bridge
 * data and the optional PayPlatformParamsObject argument. When no phone number is given and the
 * user is logged out, it starts the login screen; otherwise it goes straight to directAction.
 * directAction reuses or builds the params, validates them and starts WebappPayPlatformActivity.
 * After login, onEventMainThread matches the event against the token stored by startLogin and then
 * resumes with the saved bridge data.
 */
package com.qualerel.android.webapp.iaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.android.module.webapp.utils.sp.WebappSharedPrefsUtils;
import com.qualerel.android.webapp.activity.WebappPayPlatformActivity;
import com.qualerel.android.webapp.entity.payplatform.params.PayPlatformParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

/**
 * 功能：普通H5打开支付中心
 */
@Router(project = "web", module = "payplatform", visibility = Visibility.OUTER)
public class WebPayPlatformAction implements IAction {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Keys read from BridgeData; each matches the name of a PayPlatformParamsObject field.
	 */
	public final static String OrderId = "orderId";
	public final static String OrderSerialId = "orderSerialId";
	public final static String Project_Tag = "projectTag";
	public final static String PayInfo = "payInfo";
	public final static String BackType = "backType";
	public final static String OrderInfo = "orderInfo";
	public final static String TrainOrderInfo = "trainOrderInfo";
	public final static String UserPhoneNo = "userPhoneNo";
	public final static String GetDataParams = "getDataParams";

	public Context context;
	/**
	 * Argument 0 of the invoker. When it is a PayPlatformParamsObject, its values take precedence
	 * over BridgeData in both actEvent and directAction.
	 */
	public Object data = null;
	/**
	 * Kept so that the deferred directAction after login works on the original request.
	 */
	private BridgeData mBridgeData;
	/**
	 * Per-attempt login token, compared against the event string in onEventMainThread.
	 */
	private String mNode;

	@Override
	public void actEvent(Invoker invoker, BridgeData bridgeData) {
		if (PatchProxy.proxy(new Object[]{invoker, bridgeData}, this, changeQuickRedirect, false, 32275, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
			return;
		}
		mBridgeData = bridgeData;
		String userPhoneNo = bridgeData.getString(UserPhoneNo);
		data = invoker.getArgument(0);
		context = invoker.getContext();
		String projectTag = "";
		if (data != null && data instanceof PayPlatformParamsObject) {
			// The params object's userPhoneNo replaces the BridgeData value even when it is null.
			userPhoneNo = ((PayPlatformParamsObject) data).userPhoneNo;
		}
		// Login is demanded only when there is no phone number and the user is logged out. For
		// example, an empty phone while logged out enters this branch, and any non-empty phone
		// goes straight to directAction.
		if (TextUtils.isEmpty(userPhoneNo) && !MemoryCache.Instance.isLogin()) {
			projectTag = bridgeData.getString(Project_Tag);
			PayPlatformParamsObject paramsObject = null;
			if (data != null && data instanceof PayPlatformParamsObject) {
				paramsObject = (PayPlatformParamsObject) data;
				if (paramsObject != null) {
					projectTag = paramsObject.projectTag;
				}
			}
			// For the "huoche" tag, a phone saved in shared preferences under
			// "offline_order_phone_" plus the order id lets the request proceed without login. The
			// order id comes from the params object when present, else from BridgeData.
			if ("huoche".equals(projectTag)) {
				SharedPreferencesHelper preferences = WebappSharedPrefsUtils.getInstance();
				String orderId = bridgeData.getString(OrderId);
				String userPhone = preferences.getString("offline_order_phone_" + (paramsObject != null ? paramsObject.orderId : orderId), "");

				if (!TextUtils.isEmpty(userPhone)) {
					directAction(bridgeData);
					return;
				}
			}
			if (MemoryCache.Instance.isLogin()) {
				directAction(bridgeData);
			} else {
				startLogin(context);
			}
		} else {
			directAction(bridgeData);
		}
	}

	public void directAction(BridgeData bridgeData) {
		if (PatchProxy.proxy(new Object[]{bridgeData}, this, changeQuickRedirect, false, 32278, new Class[]{BridgeData.class}, Void.TYPE).isSupported) {
			return;
		}
		PayPlatformParamsObject paramsObject;
		// An invoker-supplied params object is used as is. Otherwise one is assembled from
		// BridgeData strings, with orderInfo and getDataParams parsed from JSON.
		if (data != null && data instanceof PayPlatformParamsObject) {
			paramsObject = (PayPlatformParamsObject) data;
		} else {
			paramsObject = new PayPlatformParamsObject();
			String orderId = bridgeData.getString(OrderId);
			String orderSerialId = bridgeData.getString(OrderSerialId);
			String projectTag = bridgeData.getString(Project_Tag);
			String payInfo = bridgeData.getString(PayInfo);
			String orderInfo = bridgeData.getString(OrderInfo);
			bridgeData.getString(TrainOrderInfo);
			String backType = bridgeData.getString(BackType);
			String userPhoneNo = bridgeData.getString(UserPhoneNo);
			String getDataParams = bridgeData.getString(GetDataParams);
			String orderMemberId = bridgeData.getString("orderMemberId");
			String extendOrderType = bridgeData.getString("extendOrderType");
			String orderFrom = bridgeData.getString("orderFrom");

			paramsObject.orderId = orderId;
			paramsObject.orderSerialId = orderSerialId;
			paramsObject.projectTag = projectTag;
			paramsObject.payInfo = payInfo;
			paramsObject.backType = backType;
			// Empty strings skip parsing, and a parse exception is caught, so orderInfo stays null
			// in both cases.
			if (!TextUtils.isEmpty(orderInfo)) {
				try {
					paramsObject.orderInfo = JsonHelper.getInstance().fromJson(orderInfo, PayPlatformOrderInfoObject.class);
				} catch (Exception e) {
				}
			}
			paramsObject.orderMemberId = orderMemberId;
			paramsObject.extendOrderType = extendOrderType;
			paramsObject.orderFrom = orderFrom;

			paramsObject.userPhoneNo = userPhoneNo;
			if (!TextUtils.isEmpty(getDataParams)) {
				try {
					paramsObject.getDataParams = JsonHelper.getInstance().fromJson(getDataParams, GetDataParamsObject.class);
				} catch (Exception e) {
				}
			}
		}
		// projectTag is required, plus at least one of orderId or orderSerialId. For example, a
		// projectTag with only orderSerialId "123" passes, while a projectTag alone stops here
		// with a toast.
		if (TextUtils.isEmpty(paramsObject.projectTag) || (TextUtils.isEmpty(paramsObject.orderId) && TextUtils.isEmpty(paramsObject.orderSerialId))) {
			UiKit.showShortToast("缺少参数", context);
			return;
		}
		// "huoche" requests end here after validation, so no activity is started for them.
		if ("huoche".equals(paramsObject.projectTag)) {
			return;
		}
		// context is whatever the invoker supplied, and the cast requires it to be an Activity.
		WebappPayPlatformActivity.startActivityForResult((Activity) context, paramsObject);
	}


	public void onEventMainThread(String node) {
		if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 32277, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The payment continues only if the event equals the token passed as "loginSource", the
		// user is now logged in and a context exists.
		if (!TextUtils.isEmpty(node) && TextUtils.equals(node, mNode) && MemoryCache.Instance.isLogin() && context != null) {
			directAction(mBridgeData);
		}
		// Every delivered String event unregisters this instance, so the first one ends the wait
		// whether or not it matched.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 启动登录界面，并注册登录结果事件
	 */
	private void startLogin(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32276, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Registration happens before the login screen starts so the completion event can reach
		// this instance. The current time in milliseconds then serves as the token for this
		// attempt.
		EventBus.getDefault().register(this);
		mNode = String.valueOf(System.currentTimeMillis());
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.putExtra("loginSource", mNode);
		context.startActivity(intent);
	}
}

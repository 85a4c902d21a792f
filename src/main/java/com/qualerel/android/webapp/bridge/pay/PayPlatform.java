/*
 * Handles the "pay_platform" bridge call. It parses the page's parameters and may register an
 * activity-result callback so the payment outcome can be returned to the page. It then routes the
 * parameters to the inner router for project "web", module "payplatform", the route that
 * WebPayPlatformAction declares. If the parameters are missing, it only shows a short toast.
 */
package com.qualerel.android.webapp.bridge.pay;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayPlatformCBData;
import com.qualerel.android.webapp.entity.payplatform.params.PayPlatformParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.utils.ui.UiKit;

/**
 * 功能：统一支付入口
 */
@SuppressWarnings("rawtypes")
@TcBridge(obj = "_tc_ntv_pay", func = "pay_platform")
public class PayPlatform extends BaseBridgeFun {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void call(final H5CallContentWrapper h5CallContentWrapper, final BridgeCallBack bridgeCallBack) {
		if (PatchProxy.proxy(new Object[]{h5CallContentWrapper, bridgeCallBack}, this, changeQuickRedirect, false, 32273, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
			return;
		}
		final H5CallTObject<PayPlatformParamsObject> h5CallContentObject = h5CallContentWrapper.getH5CallContentObject(PayPlatformParamsObject.class);
		if (h5CallContentObject != null && h5CallContentObject.param != null) {
			// Parameters tagged "huoche" end the call here, with nothing routed and no toast
			// shown.
			if("huoche".equals(h5CallContentObject.param.projectTag)){
				return;
			}
			// Only a backType equal to "callBack" registers a result listener. The request code
			// returned by env.addActivityResultCallback is stored on the params, so it travels
			// down the route with them.
			if (PayPlatformParamsObject.BACKTYPE_CALLBACK.equals(h5CallContentObject.param.backType)) {
				h5CallContentObject.param.requestCode = env.addActivityResultCallback(new IActivityResultCallBack() {
					@Override
					public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
						if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 32274, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
							return;
						}
						// With a null Intent nothing is sent to the page. Otherwise the
						// "platform_payment_callback" extra is cast to PayPlatformCBData and
						// passed on, which gives null if the extra is absent.
						if (data != null) {
							PayPlatformCBData cbData = (PayPlatformCBData) data.getSerializableExtra("platform_payment_callback");
							bridgeCallBack.onResult(h5CallContentWrapper, cbData);
						}
					}
				});
			}
			// The Invoker carries env.context and the params object as its first argument, which
			// WebPayPlatformAction.actEvent reads back with getArgument(0).
			URLBridge.createInnerRouter("web", "payplatform").routeFromInvoker(Invoker.create(env.context, h5CallContentObject.param));
		} else {
			UiKit.showShortToast("支付信息不全", env.context);
		}
	}
}

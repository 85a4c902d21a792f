/*
 * Finishes the hosting activity without sending any result to the page.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.app.Activity;

import com.qualerel.android.module.webapp.activity.web.BaseWebViewActivity;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 直接关闭H5，不回调
 *
 *
 */

@TcBridge(func = "close", obj = "_tc_ntv_web")
public class Close extends BaseBridgeFun {
	@Override
	public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
		// Only a BaseWebViewActivity, or one other activity class matched by its exact name, is
		// closed; any other host, or a null env, leaves the call without effect.
		if (env != null && (env.context instanceof BaseWebViewActivity || "com.velralio.android.hotelcontainer.web.TEHotelContainerWebActivity".equals(env.context.getClass().getName()))) {
			((Activity) env.context).finish();
		}
	}
}

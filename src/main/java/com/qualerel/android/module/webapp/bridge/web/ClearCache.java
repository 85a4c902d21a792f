/*
 * Deletes the app's internal and external cache directories on a background thread when the
 * calling page passes the whitelist check; no result is sent back to the page.
 */
package com.qualerel.android.module.webapp.bridge.web;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.utils.storage.DataCleanManager;

/**
 * 清理缓存
 *
 */
@TcBridge(func = "clear_cache", obj = "_tc_ntv_web")
public class ClearCache extends BaseBridgeFun {
	@Override
	public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
		// If the current URL fails the whitelist check, the call has no effect and sends no reply.
		if (WhiteListTools.checkBridgeCall(env.webView.getUrl(), h5CallContent)) {
			try {
				// Clearing runs on a new thread so file deletion does not block the bridge call;
				// any exception thrown while clearing is only printed.
				new Thread() {
					@Override
					public void run() {
						try {
							DataCleanManager.clearInternalCache(TongChengApplication.getApplication().getApplicationContext());
							DataCleanManager.clearExternalCache(TongChengApplication.getApplication().getApplicationContext());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			} catch (Exception e) {
			}
		}
	}
}

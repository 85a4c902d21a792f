/*
 * Router entry for starting a video: it picks a player screen from a settings switch and passes
 * the caller's bridge bundle on as extras. This is how the URL and title extras reach the chosen
 * screen.
 */
package com.qualerel.android.module.video;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 视频入口,根据开关情况转发到Universal或Exoplayer
 */

@Router(project = "video", module = "startVideo", visibility = Visibility.OUTER)
@Interceptors({@Interceptor(value = "key_video_url", name = "keycheck")})
public class VideoAction extends ContextAction {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void actEvent(Context context, BridgeData data) {
		if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 29643, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the exact text "0" selects the universal player. Any other value, including null,
		// routes to exoVideo, because the constant sits on the left of equals.
		if ("0".equals(SettingUtil.getInstance().getSwitchObject().supportExoplayer)) {
			URLBridge.createInnerRouter("video", "universalVideo").putExtras(data.getBundle()).routeFromContext(context);
		} else {
			URLBridge.createInnerRouter("video", "exoVideo").putExtras(data.getBundle()).routeFromContext(context);
		}
	}
}

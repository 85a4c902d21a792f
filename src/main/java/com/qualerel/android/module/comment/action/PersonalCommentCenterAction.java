/*
 * Handles the outer route comment/personalCenterLogin by building a react page URL from homeId,
 * reqFrom, projectTag and dpId and opening it through URLBridge. Each value goes through
 * formatString, which URL-encodes it or replaces null and empty with an empty string. The class
 * also declares the interceptor named login for this route.
 */
package com.qualerel.android.module.comment.action;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.net.URLEncoder;

@Router(project = "comment", module = "personalCenterLogin", visibility = Visibility.OUTER)
@Interceptors({
		@Interceptor(name = "login")
})
public class PersonalCommentCenterAction extends ContextAction {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void actEvent(Context context, BridgeData bridgeData) {
		if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false,
				21076, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
			return;
		}

		// The bridge keys here are plain dpId and projectTag, not the detail-prefixed keys read by
		// CommentDetailAction.
		String homeId = bridgeData.getString("homeId");
		String reqFrom = bridgeData.getString("reqFrom");
		bridgeData.getString("dpGuid");
		String dpId = bridgeData.getString("dpId");
		String projectTag = bridgeData.getString("projectTag");

		// The URL parameters appear in the order homeId, reqFrom, projectTag, dpId. An absent
		// homeId yields homeId= with no value.
		String url = String.format("tctclient://react/page?projectId=110011&homeId=%s&reqFrom=%s&projectTag=%s&dpId=%s", formatString(homeId), formatString(reqFrom), formatString(projectTag), formatString(dpId));
		URLBridge.createOuterRouter(url).routeFromContext(context);
	}

	private String formatString(String s) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 21077, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// Same mapping as in CommentDetailAction: null or empty becomes an empty string, and
		// anything else is URL-encoded.
		if (TextUtils.isEmpty(s)) {
			return "";
		} else {
			return URLEncoder.encode(s);
		}
	}
}

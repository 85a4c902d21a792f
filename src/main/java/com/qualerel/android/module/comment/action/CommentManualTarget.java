/*
 * Handles the outer route comment/personalCenter by forwarding the incoming extras to an inner
 * comment route whose module depends on the isNeedLogin parameter. getModule picks
 * personalCenterLogin or personalCenterUnLogin. These are the modules registered by
 * PersonalCommentCenterAction and its subclass.
 */
package com.qualerel.android.module.comment.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "comment", module = "personalCenter", visibility = Visibility.OUTER)
public class CommentManualTarget extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String NEED_LOGIN = "1";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 21074, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle bundle = bridgeData.getBundle();
        // The whole bundle is passed on unchanged, so the target route sees the same keys,
        // isNeedLogin included.
        URLBridge.createInnerRouter("comment", getModule(bridgeData)).putExtras(bundle).routeFromContext(context);
    }

    private String getModule(BridgeData bridgeData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bridgeData}, this, changeQuickRedirect, false, 21075, new Class[]{BridgeData.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only a non-empty value other than "1" selects the unlogin module. For example, "0" gives
        // personalCenterUnLogin, while "1", empty or absent all give personalCenterLogin.
        String isNeedLogin = bridgeData.getString("isNeedLogin");
        if (!NEED_LOGIN.equals(isNeedLogin) && !TextUtils.isEmpty(isNeedLogin)) {
            return "personalCenterUnLogin";
        }

        return "personalCenterLogin";
    }
}

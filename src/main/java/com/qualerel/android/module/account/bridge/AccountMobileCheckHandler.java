/*
 * Outer route that checks a given mobile number against the logged-in account before following a
 * redirect URL. If no one is logged in, or the number matches, it tracks an event and routes to
 * the redirect. If someone is logged in under another number, it opens AccountDialogActivity with
 * dialogType checkMobile and passes the redirect along.
 */
package com.qualerel.android.module.account.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.AccountDialogActivity;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 手机号校验
 */
@Interceptors({@Interceptor(value = "mobile", name = "keycheck")})
@Router(module = "mobileCheck", visibility = Visibility.OUTER, project = "account")
public class AccountMobileCheckHandler extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String MOBILE = "mobile";
    private static final String REDIRECT_URL = "redirectUrl";

    @Override
    public void actEvent(final Context context, BridgeData mBridgeData) {
        if (PatchProxy.proxy(new Object[]{context, mBridgeData}, this, changeQuickRedirect, false, 19050, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        String mobile = mBridgeData.getString(MOBILE);
        String redirectUrl = mBridgeData.getString(REDIRECT_URL);

        // There are three cases: not logged in, logged in with the same number, and logged in with
        // another number. TextUtils.equals treats two nulls as equal, so a missing mobile matches
        // a logged-in account whose stored mobile is also null.
        if (MemoryCache.Instance.isLogin()) {
            if (TextUtils.equals(mobile, MemoryCache.Instance.getMobile())) {
                Track.getInstance(context).trackActivity((Activity) context, "a_1260", "mobilecheck_login");
                jumpURL(context, redirectUrl);
            } else {
                // No tracking event is sent on this path; the redirect URL goes to the dialog
                // instead of being routed here.
                showTickAccountDialog(context, redirectUrl);
            }
        } else {
            Track.getInstance(context).trackActivity((Activity) context, "a_1260", "mobilecheck_nologin");
            jumpURL(context, redirectUrl);
        }
    }

    private void showTickAccountDialog(final Context context, final String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{context, redirectUrl}, this, changeQuickRedirect, false, 19051, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent tipIntent = new Intent(context, AccountDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(REDIRECT_URL, redirectUrl);
        // The checkMobile value keeps this request apart from the socialLogin one that
        // AccountSocialLoginHandler sends through the same activity.
        bundle.putString("dialogType", "checkMobile");
        tipIntent.putExtras(bundle);
        context.startActivity(tipIntent);
    }

    private void jumpURL(Context context, String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{context, redirectUrl}, this, changeQuickRedirect, false, 19052, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routing needs an Activity context and a non-empty URL. For example, an empty redirectUrl
        // ends the route quietly after tracking.
        if (context instanceof Activity && !TextUtils.isEmpty(redirectUrl)) {
            URLBridge.createOuterRouter(redirectUrl).routeFromContext((Activity) context);
        }
    }
}

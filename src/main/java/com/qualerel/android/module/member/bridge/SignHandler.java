/*
 * Handles the outer member/sign route behind the login interceptor, opening a sign page whose URL
 * comes from login preferences, with a built-in default.
 */
package com.qualerel.android.module.member.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 签到功能
 */
@Interceptors({@Interceptor(name = "login")})
@Router(module = "sign", project = "member", visibility = Visibility.OUTER)
public class SignHandler extends ContextAction {
    // Default sign page, used when nothing usable is saved under account_sign_url.
    private static final String SIGN_URL_PREFIX = "https://appnew.travel.example/sign/newsign/?abType=A&wvc6=1#/task?v=20200421";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // A missing key yields the empty default, which the next check treats the same as a stored
        // empty string.
        String signUrl = AccountSharedPrefsUtils.getLoginPrefs().getString("account_sign_url", "");
        if (TextUtils.isEmpty(signUrl)) {
            signUrl = SIGN_URL_PREFIX;
        }
        // Routing happens only for an Activity context; any other context returns without opening
        // anything.
        if (context instanceof Activity) {
            URLBridge.createOuterRouter(signUrl).routeFromContext(context);
        }
    }
}

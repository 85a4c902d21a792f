package com.qualerel.android.config.intercepts;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import de.greenrobot.event.EventBus;

/**
 * 登录拦截器，name = login。A member goes on to the page at once; a visitor is sent to the login page
 * (account/login) and the route goes on once the login page closes logged in, else it is interrupted.
 */
@InterceptorDefine(name = "login")
public class LoginInterceptor extends Interceptor {

    /**
     * The login page posts its "loginSource" extra to the default EventBus when it closes.
     */
    public static final String KEY_LOGIN_SOURCE = "loginSource";
    public static final String LOGIN_SOURCE = "route_login";

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        if (MemoryCache.Instance.isLogin()) {
            return STATUS_INTERCEPTOR_PASS;
        }
        EventBus.getDefault().register(this);
        Bundle bundle = new Bundle(data.getBundle());
        bundle.putString(KEY_LOGIN_SOURCE, LOGIN_SOURCE);
        URLBridge.createInnerRouter("account", "login")
                .putExtras(bundle)
                .routeFromContext(invoker.getContext());
        return STATUS_INTERCEPTOR_BLOCK;
    }

    public void onEventMainThread(String loginSource) {
        if (!TextUtils.equals(loginSource, LOGIN_SOURCE)) {
            return;
        }
        EventBus.getDefault().unregister(this);
        if (MemoryCache.Instance.isLogin()) {
            next();
        } else {
            interrupt();
        }
    }
}

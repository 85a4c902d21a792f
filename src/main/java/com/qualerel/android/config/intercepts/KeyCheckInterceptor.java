package com.qualerel.android.config.intercepts;

import android.text.TextUtils;

import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * "keycheck": the route goes on only when its data holds a non-empty value under the key that the
 * route names (the interceptor's value); otherwise the route is interrupted.
 */
@InterceptorDefine(name = "keycheck")
public class KeyCheckInterceptor extends Interceptor {

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        if (TextUtils.isEmpty(value) || (data != null && !TextUtils.isEmpty(data.getString(value)))) {
            return STATUS_INTERCEPTOR_PASS;
        }
        return STATUS_INTERCEPTOR_INTERRUPT;
    }
}

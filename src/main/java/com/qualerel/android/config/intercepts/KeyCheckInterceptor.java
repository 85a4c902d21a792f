package com.qualerel.android.config.intercepts;

import android.text.TextUtils;

import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

/**
 * 参数校验拦截器，name = keycheck. The interceptor's value names the parameter that the target needs
 * (e.g. "mobile", "videoUrl"); a route without it, or with it empty, is interrupted.
 */
@InterceptorDefine(name = "keycheck")
public class KeyCheckInterceptor extends Interceptor {

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        String key = value();
        if (TextUtils.isEmpty(key) || !TextUtils.isEmpty(data.getString(key))) {
            return STATUS_INTERCEPTOR_PASS;
        }
        LogCat.warn("KeyCheckInterceptor", "missing " + key + " : " + data.getUri().toUriString());
        return STATUS_INTERCEPTOR_INTERRUPT;
    }
}

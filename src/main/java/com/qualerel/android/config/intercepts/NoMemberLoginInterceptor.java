package com.qualerel.android.config.intercepts;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 非会员拦截器，name = unlogin. A page for visitors only: the route goes on while nobody is logged in
 * and is interrupted for a logged-in member.
 */
@InterceptorDefine(name = "unlogin")
public class NoMemberLoginInterceptor extends Interceptor {

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        return MemoryCache.Instance.isLogin() ? STATUS_INTERCEPTOR_INTERRUPT : STATUS_INTERCEPTOR_PASS;
    }
}

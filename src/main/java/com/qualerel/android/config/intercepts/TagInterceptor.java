package com.qualerel.android.config.intercepts;

import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

/**
 * 路由标记，name = tag (global, so it runs before every route with no value). Logs the route with the
 * "tag" that the link carries, if any, and never stops it; the pages read the tag from their extras.
 */
@InterceptorDefine(name = "tag")
public class TagInterceptor extends Interceptor {

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        LogCat.debug("TagInterceptor", data.getProject() + "/" + data.getUri().getModule() + " tag=" + data.getString("tag"));
        return STATUS_INTERCEPTOR_PASS;
    }
}

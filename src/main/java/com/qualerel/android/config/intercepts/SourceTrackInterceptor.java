package com.qualerel.android.config.intercepts;

import android.text.TextUtils;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 来源追踪，name = sourcetrack (global, so it runs before every route). A link that names its source
 * with a refId parameter makes that the app's refid, which the requests and pages after it carry; the
 * route itself always goes on.
 */
@InterceptorDefine(name = "sourcetrack")
public class SourceTrackInterceptor extends Interceptor {

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        String refId = data.getStringIgnoreCase("refId");
        if (!TextUtils.isEmpty(refId)) {
            MemoryCache.Instance.setRefId(refId);
        }
        return STATUS_INTERCEPTOR_PASS;
    }
}

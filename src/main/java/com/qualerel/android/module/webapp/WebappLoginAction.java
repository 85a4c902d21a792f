/*
 * Routes a login request onward by URL: the target comes from the "url" extra and selects either
 * an outer or an inner route.
 */
package com.qualerel.android.module.webapp;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 登录逻辑
 */
@Router(module = "login", project = "web", visibility = Visibility.OUTER)
@Interceptors(@Interceptor(name = "login"))
public class WebappLoginAction extends ContextAction {
    public static final String EXTRA_URL = "url";

    @Override
    public void actEvent(Context context, BridgeData data) {
        String url = data.getString(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("tctclient")) {
                URLBridge.createOuterRouter(url).routeFromContext(context);
            } else {
                URLBridge.createInnerRouter("web", "main").putExtras(data.getBundle()).routeFromContext(context);
            }
        }
    }
}

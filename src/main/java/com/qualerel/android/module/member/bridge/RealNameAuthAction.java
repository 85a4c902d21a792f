/*
 * Handles the outer member/realNameAuth route behind the login interceptor by opening a real-name
 * page taken from the cached profile, or a built-in address when none is cached.
 */
package com.qualerel.android.module.member.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 去实名认证页面
 */
@Interceptors(@Interceptor(name = "login"))
@Router(module = "realNameAuth", project = "member", visibility = Visibility.OUTER)
public class RealNameAuthAction extends ContextAction {

    /**
     * Fixed jump code handed to the outer router along with the real-name page.
     */
    private static final int REQUEST_CODE_REAL_NAME = 4;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        bridgeData.getUri();
        // The profile cache is loaded on every call, so the URL is whatever was last stored there.
        String realJumpUrl = new ProfileCacheHandler().load().realJumpUrl;
        // A null or empty cached URL falls back to the built-in address; any other value is opened
        // as given.
        URLBridge.createOuterRouter(TextUtils.isEmpty(realJumpUrl) ? "https://m.travel-member.example/certification/tcRealName?wvc3=1&tcwvclogin" : realJumpUrl)
                .setJumpCode(REQUEST_CODE_REAL_NAME).routeFromContext(context);
    }

}

/*
 * Asks another module, through the inner URL route network/optimal with the host in a Bundle, for
 * an optimal host, and passes the answer to the intercept callback. The callback gets the route's
 * string on success and null on route failure. It also gets null at once, without routing, when
 * BaseAppInfoUtil.isElongApp() is true, the host is empty, or the A/B result is anything but A or
 * B. hostCache is a shared concurrent map.
 */
package com.velralio.hotel.network.framework.net.okhttp.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.abtest.ABTTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.exception.RouterException;

import java.util.concurrent.ConcurrentHashMap;

public class HotelChangeHostUtil {


    public static volatile ConcurrentHashMap<String, String> hostCache = new ConcurrentHashMap<String, String>();

    public static void requestOptimalHost(final ABTTools.Result abResult, final String host, final String path, final HotelNetInterceptRequestCallBack interceptCallBack) {
        if (BaseAppInfoUtil.isElongApp() || TextUtils.isEmpty(host)) {
            interceptCallBack.callback(null);
            return;
        } else if (abResult == null || abResult != ABTTools.Result.A && abResult != ABTTools.Result.B) {
            interceptCallBack.callback(null);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("host", host);
        final long current = System.currentTimeMillis();
        URLBridge.createInnerRouter("network", "optimal")
                .putExtras(bundle)
                .setCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        interceptCallBack.callback(s);
                    }

                    @Override
                    public boolean onFailed(RouterException e) {
                        interceptCallBack.callback(null);
                        return super.onFailed(e);
                    }
                }).routeFromContext(BaseApplication.getContext());


    }

}

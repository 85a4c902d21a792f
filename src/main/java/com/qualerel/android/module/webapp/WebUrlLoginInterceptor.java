/*
 * Router interceptor registered as weburllogin that holds back URLs containing tcwvclogin until
 * the user is logged in. If already logged in, it continues at once. Otherwise it subscribes to
 * EventBus and routes to the account login page with the original extras. It then resumes or
 * interrupts in onEventMainThread once a String event arrives.
 */
package com.qualerel.android.module.webapp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

@InterceptorDefine(name = "weburllogin")
public class WebUrlLoginInterceptor extends Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 29923, new Class[]{Invoker.class, BridgeData.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LogCat.debug("WebUrlLoginInterceptor", "weburllogin");
        String url = data.getString("url");
        if (url != null && url.contains("tcwvclogin")) {
            // 当前是登录状态,直接继续
            if (MemoryCache.Instance.isLogin()) {
                next();
            }
            // 当前是非登录状态,进行登录
            else {
                EventBus.getDefault().register(this);
                URLBridge.createInnerRouter("account", "interceptLogin")
                        .putExtras(data.getBundle())
                        .routeFromContext(invoker.getContext());
            }
            // Returns 1 for matching URLs whether login is done or still pending, and 0 for every
            // other URL, including a null one.
            return 1;
        }
        return 0;
    }

    public void onEventMainThread(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 29922, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregisters first, so a single String event settles the pending request only once. Any
        // posted String reaches here, since the code value itself is never checked.
        EventBus.getDefault().unregister(this);
        // 登录成功, 继续任务
        if (MemoryCache.Instance.isLogin()) {
            next();
        }
        // 登录失败,中断
        else {
            interrupt();
        }
    }
}

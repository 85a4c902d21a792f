/*
 * Route action that clears the web session's member cookie by overwriting memberidnew with an
 * empty value for the site's cookie domain. It then logs whether any cookie remains for that
 * domain.
 */
package com.qualerel.android.module.webapp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "webview", module = "clearCookie", visibility = Visibility.INNER)
public class WebViewClearCookieAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 29973, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("WebCookie","WebViewClearCookieAction-----");
        clearCookies();
    }

    public void clearCookies(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29974, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Only memberidnew is blanked: the cookie keeps its name with an empty value. Other
        // cookies, such as saviorInfo written by the add action, stay in place.
        cookieManager.setCookie(".travel.example", "memberidnew=;domain=.travel.example;Path=/;");
        // 只记录是否存在 cookie, 不输出其内容
        Log.d("WebCookie","WebViewClearCookieAction--->cookie--->"+!TextUtils.isEmpty(cookieManager.getCookie(".travel.example")));
    }
}

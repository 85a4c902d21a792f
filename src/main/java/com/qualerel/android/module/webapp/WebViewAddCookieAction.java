/*
 * Route action that writes login and device details into WebView cookies for the site's cookie
 * domain. It sets memberidnew when a member ID is stored, and always attempts a saviorInfo cookie
 * holding a JSON object of member, device, version and channel values. It then persists the cookie
 * store. The debug logs before and after record only whether any cookie exists for the domain.
 */
package com.qualerel.android.module.webapp;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import org.json.JSONObject;

@NBSInstrumented
@Router(project = "webview", module = "addcookie", visibility = Visibility.INNER)
public class WebViewAddCookieAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 29971, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("WebCookie","WebViewAddCookieAction-----");
        addCookies();
    }

    /**
     * 添加Cookie
     */
    public void addCookies(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29972, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 只记录是否存在 cookie, 不输出其内容
        Log.d("WebCookie","WebViewAddCookieAction--->cookie--->"+!TextUtils.isEmpty(cookieManager.getCookie(".travel.example")));
        String memberId = LoginDataStore.getMemberIdNew();
        // With an empty member ID this cookie is skipped and any existing memberidnew value stays.
        // For ID 123 the string is memberidnew=123 followed by the domain and Path=/ attributes.
        if (!TextUtils.isEmpty(memberId)) {
            //主站已登陆
            StringBuilder cookieString = new StringBuilder();
            cookieString.append("memberidnew=").append(memberId).append(";");
            cookieString.append("domain=").append(".travel.example").append(";");
            cookieString.append("Path=/;");
            CookieManager.getInstance().setCookie(".travel.example", cookieString.toString());
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json removes a key whose value is null, so a missing member ID leaves memberid
            // out of the JSON rather than writing null.
            jsonObject.put("memberid", memberId);
            jsonObject.put("tc_deviceid", ClientIdManager.getDeviceId());
            jsonObject.put("el_deviceid", DeviceInfoUtil.getUniqueDeviceId());
            jsonObject.put("platid", "10114");
            jsonObject.put("v", BaseAppInfoUtil.getVersionName());
            jsonObject.put("refid", MemoryCache.Instance.getRefId());
            jsonObject.put("chid", "mtravel");
            // The JSON text goes into the cookie value unescaped, giving saviorInfo={...} followed
            // by the same domain and Path attributes as above.
            String saviorInfoVar = "saviorInfo=" + NBSJSONObjectInstrumentation.toString(jsonObject);
            StringBuilder cookieString = new StringBuilder();
            cookieString.append(saviorInfoVar).append(";");
            cookieString.append("domain=").append(".travel.example").append(";");
            cookieString.append("Path=/;");
            CookieManager.getInstance().setCookie(".travel.example", cookieString.toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Devices below API 21 persist cookies through CookieSyncManager.sync; newer ones use
        // CookieManager.flush.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        Log.d("WebCookie","WebViewAddCookieAction--->cookie--->"+!TextUtils.isEmpty(cookieManager.getCookie(".travel.example")));
    }
}

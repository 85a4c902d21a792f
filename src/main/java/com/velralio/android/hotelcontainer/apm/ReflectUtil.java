/*
 * Returns the URL shown by a web-page activity, or an empty string when it cannot be found. The
 * container's own web activity is asked directly. Any other class whose simple name is exactly
 * "WebViewActivity" is asked through a public no-argument getURL method found by reflection.
 */
package com.velralio.android.hotelcontainer.apm;

import android.app.Activity;

import com.velralio.android.hotelcontainer.web.TEHotelContainerWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class ReflectUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取WebViewActivity的url
     *
     * @param webActivity
     * @return
     */
    public static String getWebUrl(Activity webActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webActivity}, null, changeQuickRedirect, true, 1285, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String webUrl = "";
        if (webActivity instanceof TEHotelContainerWebActivity) {
            webUrl = ((TEHotelContainerWebActivity) webActivity).getUrl();
        } else {
            // Any exception here yields "", including a missing or inaccessible getURL and a null
            // webActivity, which fails at getClass. A getURL that returns null makes this method
            // return null.
            try {
                Class clazz = webActivity.getClass();
                if (clazz.getSimpleName().equals("WebViewActivity")) {
                    Method method = clazz.getMethod("getURL");
                    webUrl = (String) method.invoke(webActivity);
                }
            } catch (Exception e) {
            }
        }
        return webUrl;
    }
}

/*
 * Reads one system property by reflection through android.os.SystemProperties.get(String) and
 * returns its value as this vendor's pre-install id, or "" if the lookup throws.
 */
package com.qualerel.android.global.ref.huawei;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ref.HWPreInstallRefIdGetter;

import java.lang.reflect.Method;

public class HuaWeiPreInstallChannelFactory implements HWPreInstallRefIdGetter.PreInstallChannelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String get() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18210, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // 预装渠道号所在的系统属性 key
        String key = "com.qualerel.android";
        String result = "";

        try {
            // SystemProperties is not public SDK API, so its static get method is looked up by
            // reflection.
            Class<?> spClazz = Class.forName("android.os.SystemProperties");
            Method method = spClazz.getDeclaredMethod("get", new Class[]{String.class});
            result = (String) method.invoke(spClazz, new Object[]{key});
        } catch (Exception e) {
        }
        // Any reflection failure is swallowed and leaves "", which the getter treats as no id
        // before trying the next factory.
        return result;
    }
}

/*
 * Appends seven GenInterceptor entries, from keycheck to weburllogin, to the list in the order
 * written here.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

public class InterceptorDefine_4404ebaba779a015f01ff2dd83d16cf8 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private InterceptorDefine_4404ebaba779a015f01ff2dd83d16cf8() {
    }

    public static void init(List<GenInterceptor> list) {
        // When a patch handles this call, the method returns before any add, so the list gains
        // none of the seven entries.
        if (PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 36971, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list throws NullPointerException at this first add, unless a patch took the call
        // above.
        list.add(new GenInterceptor("keycheck", "com.qualerel.android.config.intercepts.KeyCheckInterceptor", false));
        list.add(new GenInterceptor("login", "com.qualerel.android.config.intercepts.LoginInterceptor", false));
        list.add(new GenInterceptor("unlogin", "com.qualerel.android.config.intercepts.NoMemberLoginInterceptor", false));
        list.add(new GenInterceptor("permission", "com.qualerel.android.config.intercepts.PermissionInterceptor", false));
        // The third argument is true for sourcetrack and tag and false for the other five entries
        // here.
        list.add(new GenInterceptor("sourcetrack", "com.qualerel.android.config.intercepts.SourceTrackInterceptor", true));
        list.add(new GenInterceptor("tag", "com.qualerel.android.config.intercepts.TagInterceptor", true));
        list.add(new GenInterceptor("weburllogin", "com.qualerel.android.module.webapp.WebUrlLoginInterceptor", false));
    }
}

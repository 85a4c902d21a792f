/*
 * Appends six GenInterceptor entries, from init to wakeUp-track, to the list in written order.
 * InterceptorDefineInit calls this registrar last, so these entries end the list.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

public class InterceptorDefine_7ede8b3a575f5d5af8bded7d221632fa {
    public static ChangeQuickRedirect changeQuickRedirect;

    private InterceptorDefine_7ede8b3a575f5d5af8bded7d221632fa() {
    }

    public static void init(List<GenInterceptor> list) {
        if (PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 36972, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Skipped when a loaded patch reports the call as supported, which leaves the list
            // unchanged.
            return;
        }
        list.add(new GenInterceptor("init", "com.qualerel.android.initializer.app.InitializerInterceptor", false));
        // Of these six entries, only te_deepLink_inner passes true as the third argument.
        list.add(new GenInterceptor("te_deepLink_inner", "com.qualerel.android.initializer.app.intercepter.DeepLinkIFInterceptor", true));
        list.add(new GenInterceptor("privacy", "com.qualerel.android.module.launch.PrivacyInterceptor", false));
        // Each entry's name and class name are plain strings, so the compiler does not check them
        // against the classes they refer to.
        list.add(new GenInterceptor("wakeUp-accountTransfer", "com.qualerel.android.module.launch.wake.WakeUpAccountTransferInterceptor", false));
        list.add(new GenInterceptor("wakeUp-end", "com.qualerel.android.module.launch.wake.WakeUpEndInterceptor", false));
        list.add(new GenInterceptor("wakeUp-track", "com.qualerel.android.module.launch.wake.WakeUpTrackInterceptor", false));
    }
}

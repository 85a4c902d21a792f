/*
 * Appends one GenInterceptor entry, accountVerify, to the list passed in.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

public class InterceptorDefine_24d29eda2c83f16d4c32139178624106 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private InterceptorDefine_24d29eda2c83f16d4c32139178624106() {
    }

    public static void init(List<GenInterceptor> list) {
        // Returns without adding anything when a loaded patch reports the call as supported.
        if (PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 36970, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The interceptor class is named only by a string, so the compiler will not flag a rename
        // or move, and this text must be updated by hand.
        list.add(new GenInterceptor("accountVerify", "com.qualerel.android.module.account.verify.AccountVerifyInterceptor", false));
    }
}

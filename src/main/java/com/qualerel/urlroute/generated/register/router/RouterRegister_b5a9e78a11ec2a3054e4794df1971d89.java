/*
 * Adds one OUTER ACTIVITY route, "recognition.bankCard", to the caller's map, unless the
 * PatchProxy check reports init already handled.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_b5a9e78a11ec2a3054e4794df1971d89 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_b5a9e78a11ec2a3054e4794df1971d89(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36990, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The interceptor's second argument is the standard Android camera permission name, paired
        // with "permission" as its first argument. The string must match the platform constant
        // exactly.
        mData.put("recognition.bankCard",new GenRouterEvent("recognition","bankCard","com.qualerel.android.module.recognition.activity.BankCardDistinguishActivity",RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("permission","android.permission.CAMERA")));
    }
}

/*
 * Adds the single INNER ACTION route "privacy.agreeStatus" to the caller's map, unless the
 * PatchProxy check at the top of init reports the call already handled.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_809614b7202ce0a1476af3e812268c6c {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_809614b7202ce0a1476af3e812268c6c(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36986, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // This entry uses the constructor overload that takes a trailing String after the
        // visibility, here an empty string, instead of an interceptor.
        mData.put("privacy.agreeStatus",new GenRouterEvent("privacy","agreeStatus","com.fenvadex.lib.permission.action.PrivacyPolicyAction",RouterType.ACTION, Visibility.INNER,""));
    }
}

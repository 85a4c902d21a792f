/*
 * Adds one entry to the provider map the caller supplies. The entry maps the key "tab_ordercenter"
 * to a GenProviderEvent that names the fragment class OrderCenterFragment.
 */
package com.qualerel.provider.generated.register.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.provider.interfaces.GenProviderEvent;

import java.util.HashMap;

public class ProviderRegister_d9c27dce405ec95b4b2024b22b05f625 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProviderRegister_d9c27dce405ec95b4b2024b22b05f625() {
    }

    public static void init(HashMap<String, GenProviderEvent> providerMap) {
        // If the patch hook claims this method, its version runs and the put below is skipped.
        if (PatchProxy.proxy(new Object[]{providerMap}, null, changeQuickRedirect, true, 35141, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This key differs from the sibling register's "tab_ordercenter_a" only by that suffix, so
        // both entries can live in one map.
        providerMap.put("tab_ordercenter", new GenProviderEvent("tab_ordercenter", "com.qualerel.android.module.fendarel.OrderCenterFragment"));
    }
}

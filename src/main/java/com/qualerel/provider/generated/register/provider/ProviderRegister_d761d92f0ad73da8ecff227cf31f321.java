/*
 * Adds one entry to the provider map the caller supplies. The entry maps the key
 * "tab_ordercenter_a" to a GenProviderEvent that names the fragment class OrderCenterListFragment.
 */
package com.qualerel.provider.generated.register.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.provider.interfaces.GenProviderEvent;

import java.util.HashMap;

public class ProviderRegister_d761d92f0ad73da8ecff227cf31f321 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProviderRegister_d761d92f0ad73da8ecff227cf31f321() {
    }

    public static void init(HashMap<String, GenProviderEvent> providerMap) {
        // If the patch hook claims this method, its version runs and the put below is skipped.
        if (PatchProxy.proxy(new Object[]{providerMap}, null, changeQuickRedirect, true, 35140, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like any HashMap put, this replaces an earlier entry under the same key.
        providerMap.put("tab_ordercenter_a", new GenProviderEvent("tab_ordercenter_a", "com.qualerel.android.module.order.list.OrderCenterListFragment"));
    }
}

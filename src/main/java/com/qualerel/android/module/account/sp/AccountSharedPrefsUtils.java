/*
 * Static access to the two account preference stores: a context-bound helper opened under the name
 * "account_sp", and the login store that LoginDataStore owns.
 */
package com.qualerel.android.module.account.sp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class AccountSharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AccountSharedPrefsUtils() {
    }

    public static SharedPreferencesHelper getAccountPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19968, new Class[]{Context.class}, SharedPreferencesHelper.class);
        if (result.isSupported) {
            return (SharedPreferencesHelper) result.result;
        }
        // The store name must stay "account_sp"; another name would open a different store without
        // the existing values.
        return SharedPreferencesHelper.getInstance(context, "account_sp");
    }

    public static SharedPreferencesHelper getLoginPrefs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19969, new Class[0], SharedPreferencesHelper.class);
        if (result.isSupported) {
            return (SharedPreferencesHelper) result.result;
        }
        // Needs no Context because LoginDataStore supplies its own preferences; AccountEntry reads
        // and writes VERSION_NO through this store.
        return LoginDataStore.getPrefs();
    }

}

/*
 * Static accessor for a SharedPreferencesHelper opened against the application object under the
 * name "traveler_sp"; the private constructor prevents instances.
 */
package com.qualerel.android.module.traveler.sp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class TravelerSharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TravelerSharedPrefsUtils() {
    }

    public static SharedPreferencesHelper getTravelerSharedPreferences() {
        // The target is null because the method is static; a supported proxy result replaces the
        // helper lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 28872, new Class[0], SharedPreferencesHelper.class);
        if (result.isSupported) {
            return (SharedPreferencesHelper) result.result;
        }
        // Every call asks SharedPreferencesHelper for the same "traveler_sp" name, so all callers
        // read and write one store.
        return SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(), "traveler_sp");
    }
}

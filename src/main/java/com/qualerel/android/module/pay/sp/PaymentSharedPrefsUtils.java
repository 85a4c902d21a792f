/*
 * Gives static access to the payment module's preferences helper; the private constructor keeps
 * the class from being instantiated.
 */
package com.qualerel.android.module.pay.sp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class PaymentSharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PaymentSharedPrefsUtils() {
    }

    public static SharedPreferencesHelper getPaymentPrefs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26558, new Class[0], SharedPreferencesHelper.class);
        if (result.isSupported) {
            return (SharedPreferencesHelper) result.result;
        }
        // Resolves the helper on each call from the application held by PayProvider and the file
        // name in SharedPrefsNames, so every caller works on the same named file.
        return SharedPreferencesHelper.getInstance(PayProvider.getInstance().getApplication(), SharedPrefsNames.fileName);
    }
}

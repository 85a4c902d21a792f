/*
 * Persists PriceRange data and its version string in two separate SharedPreferences files,
 * PriceRangeData and PriceRangeVersion. HotelVersionInfoCache compares the stored version with the
 * server's and calls savePriceRangeVersion only when they differ. The data is saved and read on
 * its own through the other pair. Both getters return an empty string when nothing has been saved.
 */
package com.velralio.android.hotelcontainer.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceRangeDataUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PriceRangeDataUtil";

    /**
     * 获取缓存的 PriceRange 数据
     */
    public static String getPriceRangeData(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1574, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads through the caller's context, while savePriceRangeData writes through
        // BaseApplication's. Both name the same file and key.
        SharedPreferences preferences = context.getSharedPreferences("PriceRangeData", Context.MODE_PRIVATE);
        return preferences.getString("priceRangeData", "");
    }

    /**
     * 获取 PriceRange 版本号，未保存时为空
     */
    public static String getPriceRangeVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1576, new Class[0], String.class);
        // Empty until savePriceRangeVersion has run, which lets the first server version count as
        // a change.
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getContext().getSharedPreferences(
                "PriceRangeVersion", Context.MODE_PRIVATE).getString("PriceRangeVersion", "");
    }

    /**
     * 保存 PriceRange 数据
     */
    public static void savePriceRangeData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1573, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
                SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences(
                "PriceRangeData", Context.MODE_PRIVATE).edit();
        editor.putString("priceRangeData", data);
        editor.apply();
    }

    /**
     * 保存 PriceRange 版本号
     */
    public static void savePriceRangeVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 1575, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = BaseApplication.getContext().
                getSharedPreferences("PriceRangeVersion", Context.MODE_PRIVATE).edit();
        // Written with apply(), so getPriceRangeVersion sees the new value at once, even before it
        // reaches disk.
        editor.putString("PriceRangeVersion", version);
        editor.apply();
    }
}

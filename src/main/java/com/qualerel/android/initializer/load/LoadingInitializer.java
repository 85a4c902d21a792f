/*
 * Runs startup steps: setting up the cache, clearing the WebView cache once per app version, and
 * the data load. The data load registers settings callbacks and initializes the database while
 * reporting progress values 13, 28, 76 and 100 to an optional listener. loadInitialData registers
 * two callbacks with SettingUtil. The first is the global config listener, and the second is an
 * anonymous callback whose onSuccess turns custom toasts on or off from the switch settings. Each
 * "spend" log shows the milliseconds elapsed since loadInitialData began.
 */
package com.qualerel.android.initializer.load;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.initializer.load.settings.GlobalConfigLoadListener;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.webapp.utils.WebviewCacheUtils;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.UiKit;

public class LoadingInitializer {

    private static final String TAG = "LoadingInitializer";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18474, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Cache.keepPresetForever(context, false);
    }

    /**
     * Compares the stored version with Config.appVersion. On first use the stored default ""
     * differs, so the current version is saved and the cache is cleared. Later launches of the
     * same version return early.
     */
    public static void clearOutdatedWebappCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18473, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferencesHelper globalSharedPrefs = GlobalSharedPrefsUtils.getGlobalSharedPrefs(context);
        String string = globalSharedPrefs.getString("webapp_cache_del_version", "");
        if (Config.appVersion.equals(string)) {
            return;
        }
        // The version is saved and committed before the background clear is started, so the clear
        // is triggered at most once per version even if it has not finished.
        globalSharedPrefs.putString("webapp_cache_del_version", Config.appVersion);
        globalSharedPrefs.commit();
        WebviewCacheUtils.clearWebviewCacheInBackground();
    }

    public static void loadInitialData(Context context, LoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{context, loadListener}, null, changeQuickRedirect, true, 18475, new Class[]{Context.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Progress 13 and 28 are reported one after the other with no work between them.
        reportProgress(loadListener, 13);
        LogCat.errorFormat("DataInitial", "1 spend : %s", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        reportProgress(loadListener, 28);
        LogCat.errorFormat("DataInitial", "2 spend : %s", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        SettingUtil.getInstance().addCallback(GlobalConfigLoadListener.getInstance());
        LogCat.errorFormat("DataInitial", "3 spend : %s", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        reportProgress(loadListener, 76);
        DatabaseHelper.init();
        LogCat.errorFormat("DataInitial", "5 spend : %s", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        reportProgress(loadListener, 100);
        // This callback is registered after progress reaches 100. Custom toasts are enabled only
        // when isShowCommonToast is exactly "1", and TextUtils.equals treats null as not equal.
        SettingUtil.getInstance().addCallback(new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.qualerel.netframe.IRequestCallback
            public void onSuccess(JsonResponse jsonResponse, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, info}, this, changeQuickRedirect, false, 18477, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                UiKit.setUseCustomToast(TextUtils.equals("1", SettingUtil.getInstance().getSwitchObject().isShowCommonToast));
            }
        });
    }

    /**
     * A null listener is allowed, and the progress value is then simply dropped.
     */
    private static void reportProgress(LoadListener loadListener, int i) {
        if (PatchProxy.proxy(new Object[]{loadListener, new Integer(i)}, null, changeQuickRedirect, true, 18476, new Class[]{LoadListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (loadListener != null) {
            loadListener.onProgressChanged(i);
        }
    }

    /**
     * Receives the values 13, 28, 76 and 100 from loadInitialData, in that order.
     */
    public interface LoadListener {
        void onProgressChanged(int i);
    }
}

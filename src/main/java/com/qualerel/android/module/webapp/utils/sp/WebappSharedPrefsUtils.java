/*
 * Each call asks SharedPreferencesHelper for the "webapp_sp" file under the application context,
 * so all webapp code shares one preference file.
 */
package com.qualerel.android.module.webapp.utils.sp;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 轻应用本地存储
 */
public class WebappSharedPrefsUtils {
    private static final String NAME = "webapp_sp";

    private WebappSharedPrefsUtils() {
    }

    public static SharedPreferencesHelper getInstance() {
        return SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(), NAME);
    }
}

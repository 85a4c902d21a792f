/*
 * Supplies the hybrid web-package module with its settings. Location and member ids come from
 * shared singletons, asset names and a package list are fixed, and switches are read from build
 * config, remote settings and shared preferences.
 */
package com.qualerel.android.initializer.app.hybrid;

import android.text.TextUtils;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.web.upgrade.HybridProvider;
import com.qualerel.android.module.webapp.utils.sp.WebappSharedPrefsUtils;
import com.qualerel.location.LocationClient;

public class WebProvider implements HybridProvider {

    @Override
    public String selectedCityId() {
        // No selected city is supplied, so callers receive null.
        return null;
    }

    @Override
    public String cityId() {
        return LocationClient.getOrCreatePlace().getCityId();
    }

    @Override
    public String memberId() {
        return MemoryCache.Instance.getMemberId();
    }

    @Override
    public String assetsWebConfig() {
        return "ver_json.txt";
    }

    @Override
    public String assetsWebDir() {
        return "webapp";
    }

    @Override
    public String[] commonPackages() {
        return new String[]{"1", "2", "4"};
    }

    @Override
    public boolean isRelease() {
        return BuildConfigHelper.isFeatureEnabled();
    }

    @Override
    public boolean isCheckMD5() {
        // MD5 checking stays on unless the remote switch is exactly "0". A null switch value also
        // counts as on, because TextUtils.equals treats null as unequal to "0".
        return !TextUtils.equals(SettingUtil.getInstance().getSwitchObject().isHyNeedCheck, "0");
    }


    @Override
    public boolean requestDirectFlag() {
        // Reads the "b_is_newest" preference, which is false when it was never written.
        return WebappSharedPrefsUtils.getInstance().getBoolean("b_is_newest", false);
    }
}

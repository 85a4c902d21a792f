/*
 * Decides whether the device has a display cutout and caches the answer in shared preferences.
 * hasCutout returns false for a null activity or when ImmersionUtil reports immersion unsupported,
 * and otherwise reads the cached flag. Only when no usable flag exists does detectCutout run: it
 * tries the platform detector first, then at most one manufacturer detector chosen through
 * ManufacturerIdentifier. hasCutout sets the preferences field, and both private helpers depend on
 * it, so they must only run after that assignment.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.immersion.ManufacturerIdentifier;

/**
 * 是否是刘海屏
 */
public class CutoutDetector implements IDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first hasCutout call gets past the early returns; it is reassigned on every
     * such call.
     */
    private SharedPreferences preferences;


    @Override
    public boolean hasCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33765, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (pActivity == null) {
            return false;
        }

        if (!ImmersionUtil.isImmersionSupported()) {
            return false;
        }

        preferences = ImmersionUtil.getPreferences(pActivity.getApplicationContext());
        String cachedResult = getCachedResult();

        //还没有缓存
        if (TextUtils.isEmpty(cachedResult)) {
            return detectCutout(pActivity);
        }
        // Any cached flag other than "1", such as "0", counts as no cutout.
        return TextUtils.equals(cachedResult,"1");

    }

    /**
     * Extracts the flag from an entry shaped "detectCutout_<millis>_<flag>". For example,
     * "detectCutout_123_1" splits into three parts and returns "1". A missing entry, or one with
     * fewer than three parts, returns "", which makes hasCutout detect again.
     */
    private String getCachedResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33767, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String tmp = preferences.getString("hasCutout","");
        if (TextUtils.isEmpty(tmp)) {
            return "";
        }

        String[] split = tmp.split("_");
        if (split.length >=3) {
            return split[2];
        }
        return "";
    }


    private boolean detectCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33766, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean hasCutout = false;
        // The platform check runs first, and the vendor checks are consulted only when it returns
        // false.
        hasCutout = new AndroidPDetector().hasCutout(pActivity);
        if (!hasCutout) {
            // This is an if-else chain, so at most one vendor detector runs; on other
            // manufacturers the platform answer stands.
            if (ManufacturerIdentifier.getInstance().isXiaomi()) {
                hasCutout = new MiuiDetector().hasCutout(pActivity);
            }else if (ManufacturerIdentifier.getInstance().isVivo()) {
                hasCutout = new VivoDetector().hasCutout(pActivity);
            }else if (ManufacturerIdentifier.getInstance().isOppo()) {
                hasCutout = new OppoDetector().hasCutout(pActivity);
            }else if (ManufacturerIdentifier.getInstance().isHuawei()) {
                hasCutout = new HuaweiDetector().hasCutout(pActivity);
            }
        }

        //  SharedPreferences + 时间  + 是否
        if (hasCutout || pActivity.getWindow().getDecorView().getWindowToken() != null) {
            SharedPreferences.Editor edit = preferences.edit();
            long current =  System.currentTimeMillis();
            String  value = "detectCutout_"+current+"_"+(hasCutout?"1":"0");
            edit.putString("hasCutout",value);
            // commit writes synchronously, so the cache is stored before this returns. A false result
            // is cached only once the window is attached, so detection is not repeated while the entry exists.
            edit.commit();
        }

        return hasCutout;
    }


}

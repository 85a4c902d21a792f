/*
 * Keeps a process-wide base header map that BaseProcess copies into every request: getHeaders
 * fills each missing or empty key once, caches it in headerCache, and refreshes LocalTime on every
 * call. The channel id is read from SharedPreferences when already saved; otherwise it is resolved
 * through RemoteService, with a fixed fallback, and saved for later launches.
 */
package com.velralio.hotel.network.framework.netmid.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.service.TrackService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HttpHeader {
    private static final String TAG = "HttpHeader";
    /**
     * Created lazily by getHeaders and returned directly rather than copied, so every caller sees
     * and can change the same map.
     */
    private static Map<String, String> headerCache;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String getChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6058, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String savedChannelId = readSavedChannelId();
        // An empty string, the stored default when nothing was saved, counts as missing and
        // triggers resolve and save.
        if (savedChannelId == null || savedChannelId.length() < 1) {
            savedChannelId = resolveChannelId();
            saveChannelId(savedChannelId);
        }
        return savedChannelId;
    }

    public static final int getClientType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6063, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Parses the cached ClientType string; with the default 3 this returns 3, and a
        // non-numeric value would throw NumberFormatException.
        return Integer.valueOf(getHeaders().get("ClientType")).intValue();
    }

    public static final String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6062, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DeviceInfoUtil.getTelephonyDeviceId(NetConfig.getContext());
    }

    public static Map<String, String> getHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6057, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (headerCache == null) {
            headerCache = new HashMap();
        }
        Map<String, String> map = headerCache;
        // Each key is filled only when absent or empty, so after the first call these values stay
        // fixed for the life of the process.
        if (TextUtils.isEmpty(map.get("ChannelId"))) {
            map.put("ChannelId", getChannelId());
        }
        if (TextUtils.isEmpty(map.get("ClientType"))) {
            map.put("ClientType", "3");
        }
        if (TextUtils.isEmpty(map.get("Version"))) {
            map.put("Version", BaseAppInfoUtil.getVersionName());
        }
        if (TextUtils.isEmpty(map.get("OsVersion"))) {
            map.put("OsVersion", "android_" + Build.VERSION.RELEASE);
        }
        if (TextUtils.isEmpty(map.get("AppName"))) {
            map.put("AppName", BaseAppInfoUtil.getPackageName3());
        }
        if (TextUtils.isEmpty(map.get("oaid"))) {
            map.put("oaid", TrackService.getTrackService().getOAID(BaseApplication.getContext()));
        }
        // Unlike the keys above, rewritten on every call with the current epoch milliseconds.
        map.put("LocalTime", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    private static final String readSavedChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6059, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A private preferences file named after TAG, key channelId, with an empty string when
        // nothing is stored.
        return NetConfig.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("channelId", "");
    }

    private static final String resolveChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6061, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Context context = NetConfig.getContext();
        try {
            // 128 is PackageManager.GET_META_DATA; the lookup only decides the branch: success
            // returns RemoteService's app channel, NameNotFoundException returns the fixed
            // fallback.
            context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            return RemoteService.getAppChannel2();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "ewandroid";
        }
    }

    private static final void saveChannelId(String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, null, changeQuickRedirect, true, 6060, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = NetConfig.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        edit.putString("channelId", channelId);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }
}

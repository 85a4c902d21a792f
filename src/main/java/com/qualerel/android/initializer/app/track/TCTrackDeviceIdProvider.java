/*
 * Supplies device ids for tracking in two forms, and getDeviceId picks one by
 * DeviceInfoUtil.isOriginDeviceIdEnabled(): a plain id, or one passed through
 * DeviceInfoUtil.encrypt. Both paths look in the same order: a static in-memory field, then a
 * SharedPreferences entry in "track2_pre", then the Android id read through DeviceInfoUtil or a
 * random hyphen-free UUID, which is then saved. The two ids sit under separate keys and separate
 * static fields, so once stored, each is reused by every instance.
 */
package com.qualerel.android.initializer.app.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.track.IDeviceIdProvider;

import java.util.UUID;

public class TCTrackDeviceIdProvider implements IDeviceIdProvider {
    private static final String PREFS_NAME = "track2_pre";
    private static final String DEVICE_ID_KEY = "track2_device_id";
    /**
     * Static cache of the plain id, shared by all instances; an empty string means it has not been
     * loaded yet.
     */
    private static String originDeviceId = "";
    private static final String DEVICE_ID_AES_KEY = "track2_device_id_aes";
    /**
     * Static cache of the encrypted id; the value held here and in preferences is already the
     * encrypt output.
     */
    private static String aesDeviceId = "";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Because the stored value is the encrypted form, the cached and preference paths return it
     * without encrypting again.
     */
    private String loadAesDeviceId(Context context) {
        // When the patch proxy reports isSupported, its result replaces the whole method body. The
        // other proxied methods in these files begin the same way, each with its own number.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context},
                this, changeQuickRedirect, false, 18441, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(aesDeviceId)) {
            return aesDeviceId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        aesDeviceId = preferences.getString(DEVICE_ID_AES_KEY, "");
        if (!TextUtils.isEmpty(aesDeviceId)) {
            return aesDeviceId;
        }
        // Without permission to read the device id, a fallback is returned and nothing is cached
        // or saved, so the next call repeats this check.
        if (!DeviceInfoUtil.canReadDeviceId(context)) {
            return DeviceInfoUtil.getFallbackDeviceId();
        }

        try {
            aesDeviceId = DeviceInfoUtil.getAndroidId(BaseApplication.getContext());
        } catch (Exception e) {
            // falls back to a random id below
        }
        // An empty id, or one equal to that fixed literal, is replaced by a
        // random UUID. Removing its four hyphens turns the 36 characters into 32 hex characters.
        if (TextUtils.isEmpty(aesDeviceId)
                || "9774d56d682e549c".equals(aesDeviceId)) {
            aesDeviceId = UUID.randomUUID().toString();
            aesDeviceId = aesDeviceId.replaceAll("-", "");
        }
        aesDeviceId = DeviceInfoUtil.encrypt(aesDeviceId);
        // apply writes asynchronously, but the static field already holds the value, so later
        // calls in this process do not wait for the write.
        preferences.edit().putString(DEVICE_ID_AES_KEY, aesDeviceId).apply();
        return aesDeviceId;
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18439, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The flag only chooses which id callers of getDeviceId receive; getOriginDeviceId stays
        // public either way.
        if (!DeviceInfoUtil.isOriginDeviceIdEnabled()) {
            Context context = BaseApplication.getContext();
            return loadAesDeviceId(context);
        }
        return getOriginDeviceId();
    }

    @Override
    public String getOriginDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18440, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(originDeviceId)) {
            return originDeviceId;
        }
        Context context = BaseApplication.getContext();
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        originDeviceId = preferences.getString(DEVICE_ID_KEY, "");
        if (!TextUtils.isEmpty(originDeviceId)) {
            return originDeviceId;
        }
        if (!DeviceInfoUtil.canReadDeviceId(context)) {
            return DeviceInfoUtil.getFallbackDeviceId();
        }

        try {
            originDeviceId = DeviceInfoUtil.getAndroidId(context);
        } catch (Exception e) {
            // falls back to a random id below
        }
        if (TextUtils.isEmpty(originDeviceId)
                || "9774d56d682e549c".equals(originDeviceId)) {
            originDeviceId = UUID.randomUUID().toString();
            originDeviceId = originDeviceId.replaceAll("-", "");
        }
        // commit writes synchronously, unlike the apply used for the encrypted id, so the plain id
        // is on disk before it is returned.
        preferences.edit().putString(DEVICE_ID_KEY, originDeviceId).commit();
        return originDeviceId;
    }
}

/*
 * Gathers the device, app, network and time values that go into tracking records, and keeps two
 * small pieces of state in the private preferences file "track2_pre": a start counter and the last
 * start source. The device id comes from an IDeviceIdProvider once setDeviceIdProvider has been
 * called; until then it falls back to ANDROID_ID. setCompatibilityMode decides which of the
 * provider's two ids getDeviceId reports. The static fields are shared by every caller in the
 * process, so the setters should run before the first record is built.
 */
package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, network and time helpers for the tracking records.
 */
public class TrackUtil {
    /**
     * The start counter and the start source share this file, so renaming it resets the stored
     * count to 0.
     */
    private static final String PREFS_NAME = "track2_pre";
    private static final String START_TIMES_KEY = "track2_start_times";

    /**
     * Set by Track.setUtilEnabled; gates the OAID request of NTrack.
     */
    public static boolean enabled = false;
    /**
     * Only getDeviceId reads this flag; getOriginDeviceId always asks for the origin id.
     */
    private static boolean compatibilityMode = false;
    /**
     * While this is null, getDeviceId and getOriginDeviceId both return ANDROID_ID, so the two ids
     * are the same.
     */
    private static IDeviceIdProvider deviceIdProvider;

    public static void setDeviceIdProvider(IDeviceIdProvider provider) {
        deviceIdProvider = provider;
    }

    public static void setCompatibilityMode(boolean flag) {
        compatibilityMode = flag;
    }

    /**
     * The result is the enabled flag alone; the context is not read.
     */
    public static boolean isDebugMode(Context context) {
        return enabled;
    }

    /**
     * In compatibility mode the original id is reported in place of the device id.
     */
    public static String getDeviceId(Context context) {
        if (deviceIdProvider == null) {
            return androidId(context);
        }
        // With compatibility mode on, both id methods return getOriginDeviceId.
        return compatibilityMode ? deviceIdProvider.getOriginDeviceId() : deviceIdProvider.getDeviceId();
    }

    public static String getOriginDeviceId(Context context) {
        return deviceIdProvider == null ? androidId(context) : deviceIdProvider.getOriginDeviceId();
    }

    private static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so the fallback path never hands back null.
        return id == null ? "" : id;
    }

    public static String randomId() {
        // A UUID string has 36 characters with four dashes, so the result is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A time of 0 or less (never located) gives "".
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        // A new formatter for each call means no SimpleDateFormat instance is shared between
        // threads; the pattern is rendered in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // A lookup failure gives ""; a package without a versionName can still return null
            // from the line above.
            return "";
        }
    }

    /**
     * First IPv4 address of an interface that is not a loopback, or "" when there is none.
     */
    public static String getLocalIp() {
        try {
            // Interfaces are scanned in enumeration order and the first match is returned. A null
            // enumeration makes Collections.list throw, which the catch turns into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * "wifi", "mobile", the type name of another connection, or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no active network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // A connection of another type, for example one named "ETHERNET", becomes "ethernet";
            // Locale.US keeps the lowercasing independent of the device language.
            return info.getTypeName().toLowerCase(Locale.US);
        } catch (Exception e) {
            // Any failure, such as a missing network-state permission, is reported as "none".
            return "none";
        }
    }

    /**
     * Number of starts stored in "track2_pre"; increment adds this start first.
     */
    public static int incrementStartTimes(Context context, boolean increment) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0. On the first run, increment false returns 0, while increment
        // true stores and returns 1.
        int times = preferences.getInt(START_TIMES_KEY, 0);
        if (increment) {
            times++;
            // commit writes synchronously, so the new count is on disk before the method returns.
            preferences.edit().putInt(START_TIMES_KEY, times).commit();
        }
        return times;
    }

    /**
     * Devices older than Android 10 have no OAID.
     */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isRooted() {
        // The first path that exists returns true; test-keys in the build tags are checked only
        // when none of the paths exist.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * Keeps the last start source in "track2_pre".
     */
    public static void syncStartInfo(Context context, String source, String type, String id, String extra) {
        // A null or empty id writes nothing, so the previously stored source stays. The other
        // three values are stored as given, even when null.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("track2_start_source", source)
                .putString("track2_start_type", type)
                .putString("track2_start_id", id)
                .putString("track2_start_extra", extra)
                .apply();
    }
}

package com.velralio.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.qualerel.lib.core.encode.base64.Base64;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.SecurityService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Device and network facts of the hotel-side libraries. Identifiers (Android id, IMEI, IMSI, MAC,
 * installed apps ...) are read only after the user agreed to the privacy policy
 * ({@link #setPrivacyAgreed}); before that they come back empty. The encrypted form of an id is
 * the Base64 of the security service's encryption of its text.
 */
public class DeviceInfoUtil {

    private static final String PREF_PRIVACY_AGREED = "device_info_privacy_agreed";
    private static final String PREF_GUEST_DEVICE_ID = "device_info_guest_device_id";

    /** Android's well-known id of a buggy emulator / 2.2 build, shared by many devices. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile boolean privacyAgreed;
    private static String fallbackDeviceId;
    private static String guestDeviceId;

    /** Whether ids go out encrypted (the track utility is switched on by this). */
    public static boolean aesEnabled = true;
    /** Whether the raw device id is used instead of the encrypted one. */
    public static boolean originDeviceIdEnabled = false;

    public static class NetworkEntity {
        /** ConnectivityManager.TYPE_* of the active network, -1 when there is none. */
        public int networkType = -1;
        /** TelephonyManager.NETWORK_TYPE_* of a mobile network, else 0. */
        public int networkSubtype;
        public String networkName = "";
        public String proxyHost;
        public int proxyPort = -1;
        public boolean useProxy;
    }

    // ---------------------------------------------------------------- privacy

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
        if (BaseApplication.getContext() != null) {
            BasePrefUtil.putValue(PREF_PRIVACY_AGREED, agreed);
        }
    }

    /**
     * A null context reads the application's stored answer.
     */
    public static boolean isPrivacyAgreed(Context context) {
        if (privacyAgreed) {
            return true;
        }
        if (BaseApplication.getContext() != null) {
            privacyAgreed = BasePrefUtil.getValue(PREF_PRIVACY_AGREED, Boolean.FALSE);
        }
        return privacyAgreed;
    }

    public static boolean canReadDeviceId(Context context) {
        return isPrivacyAgreed(context);
    }

    // ---------------------------------------------------------------- ids

    public static boolean isAesEnabled() {
        return aesEnabled;
    }

    public static boolean isOriginDeviceIdEnabled() {
        return originDeviceIdEnabled;
    }

    /**
     * Id used while the real one may not be read: random, the same for the whole process, never
     * stored.
     */
    public static synchronized String getFallbackDeviceId() {
        if (fallbackDeviceId == null) {
            fallbackDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return fallbackDeviceId;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null || !isPrivacyAgreed(context)) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Android id, or a random one kept in storage when the system has none or the broken
     * shared one; the fallback id before privacy consent.
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getContext();
        if (!canReadDeviceId(context)) {
            return getFallbackDeviceId();
        }
        String id = getAndroidId(context);
        if (TextUtils.isEmpty(id) || BROKEN_ANDROID_ID.equals(id)) {
            return getGuestDeviceId();
        }
        return id;
    }

    /**
     * The device id as sent to the servers: encrypted when AES is on, raw otherwise.
     */
    public static String getUniqueDeviceId() {
        String id = getDeviceId();
        return isAesEnabled() ? encrypt(id) : id;
    }

    /**
     * A random id made once per installation and kept in storage.
     */
    public static synchronized String getGuestDeviceId() {
        if (TextUtils.isEmpty(guestDeviceId)) {
            if (BaseApplication.getContext() == null) {
                return getFallbackDeviceId();
            }
            guestDeviceId = BasePrefUtil.getValue(PREF_GUEST_DEVICE_ID, "");
            if (TextUtils.isEmpty(guestDeviceId)) {
                guestDeviceId = UUID.randomUUID().toString().replace("-", "");
                BasePrefUtil.putValue(PREF_GUEST_DEVICE_ID, guestDeviceId);
            }
        }
        return guestDeviceId;
    }

    public static String getTouristId() {
        return getGuestDeviceId();
    }

    /**
     * Base64 of the security service's encryption of value; "" for empty input.
     */
    public static String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] cipher = SecurityService.getSecurityService().encrypt(value);
        return cipher == null ? "" : new String(Base64.encode(cipher));
    }

    /**
     * Reverses {@link #encrypt}; input that is not such a value comes back unchanged.
     */
    public static String decodeAndroidId(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            byte[] clear = SecurityService.getSecurityService().decrypt(Base64.decode(encrypted));
            return clear == null || clear.length == 0 ? encrypted : new String(clear);
        } catch (RuntimeException e) {
            return encrypted;
        }
    }

    /**
     * The raw form of an id that may be encrypted.
     */
    public static String convertDeviceId(String deviceId) {
        return decodeAndroidId(deviceId);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context == null || !isPrivacyAgreed(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // no permission, or no telephony on this device
            return "";
        }
    }

    /**
     * The IMEI where it may be read, else the Android id.
     */
    public static String getTelephonyDeviceId(Context context) {
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        if (context == null || !isPrivacyAgreed(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid() {
        Context context = BaseApplication.getContext();
        if (context == null || !isPrivacyAgreed(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimSerialNumber();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getHardwareSerial(Context context) {
        if (!isPrivacyAgreed(context)) {
            return "";
        }
        try {
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        if (context == null || !isPrivacyAgreed(context)) {
            return "";
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list
        }
        return "";
    }

    /**
     * The installed packages; empty before privacy consent.
     */
    public static List<PackageInfo> getInstalledPackages2() {
        Context context = BaseApplication.getContext();
        if (context == null || !isPrivacyAgreed(context)) {
            return new ArrayList<>();
        }
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    // ---------------------------------------------------------------- operator

    private static TelephonyManager telephony() {
        Context context = BaseApplication.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Name of the SIM's operator, "" when unknown. */
    public static String getOperatorName() {
        TelephonyManager tm = telephony();
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** MCC+MNC of the network the phone is on, "" when unknown. */
    public static String getNetworkOperatorInfo() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public static String getNetworkName() {
        TelephonyManager tm = telephony();
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCarrier(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static NetworkEntity getNetworkInfo() {
        NetworkEntity entity = new NetworkEntity();
        NetworkInfo info = activeNetwork(BaseApplication.getContext());
        if (info != null && info.isConnected()) {
            entity.networkType = info.getType();
            entity.networkSubtype = info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtype() : 0;
            entity.networkName = info.getTypeName();
        }
        String host = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(host)) {
            entity.proxyHost = host;
            try {
                entity.proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "-1"));
            } catch (NumberFormatException e) {
                entity.proxyPort = -1;
            }
            entity.useProxy = true;
        }
        return entity;
    }

    /** ConnectivityManager.TYPE_* of the active network, -1 when there is none. */
    public static int getNetworkType() {
        return getNetworkInfo().networkType;
    }

    /**
     * 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 5G, 6 other (ethernet, unknown mobile ...).
     */
    public static int getNetworkTypeCode(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 6;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkReady(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The IPv4 address of this device: the Wi-Fi one when on Wi-Fi, else the first non-loopback
     * one of any interface; "" when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getIpAddress2(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
            if (wifi != null && wifi.getIpAddress() != 0) {
                int ip = wifi.getIpAddress();
                return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
            }
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        return "";
    }

    // ---------------------------------------------------------------- other

    public static String getUserAgent() {
        return getUserAgent(BaseApplication.getContext());
    }

    /**
     * The WebView's default user agent, or the system's http.agent when that can't be had.
     */
    public static String getUserAgent(Context context) {
        String ua = null;
        if (context != null) {
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                // no WebView on this device
            }
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        return ua == null ? "" : ua;
    }

    /**
     * Android 8.0 throws when a translucent or floating activity asks for a fixed orientation, so
     * there the activity's requested orientation is reset to unspecified before it is applied.
     */
    public static void fixActivityOrientation(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        try {
            java.lang.reflect.Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            // field not there on this build
        }
    }
}

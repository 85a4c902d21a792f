/*
 * Supplies device identifiers and app metadata from lazily filled static caches. Device values are
 * read only when HeGuiService.isPrivacyNeeded() is false and, for phone-state values, only when
 * READ_PHONE_STATE is granted. The class also builds a privacy page URL and reports privacy,
 * second-confirmation and location-permission dialog events. The device string getters share one
 * pattern: an unlocked null check, a second check under the class lock, then the platform read,
 * with any exception swallowed and a null result replaced by an empty string. The report methods
 * build a JSON payload and send it to trackEvent and to Track.trackPageEvent under the
 * ctg_app_hegui category.
 */
package com.fenvadex.tct.hegui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.config.HeGuiTrackConfig;
import com.qualerel.track.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class HeGuiUtil {
    /**
     * Every method first offers the call to PatchProxy with its own id, and a supported result is
     * returned in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and is only replaced by a non-empty label, so a failed lookup is retried on the
     * next call.
     */
    private static String appName = "";
    // Device values are read once and cached; they are not read while privacy consent is pending.
    private static volatile String androidId;
    private static volatile String brand;
    private static volatile String buildId;

    /**
     * deviceId
     * 需要动态权限 {@link android.Manifest.permission#READ_PHONE_STATE}
     */
    private static volatile String deviceId;
    private static volatile String line1Number;
    private static volatile String macAddress;
    private static volatile String manufacturer;
    private static volatile String model;
    private static volatile String serialNumber;
    private static volatile String subscriberId;
    private static volatile List<PackageInfo> installedPackages;

    /**
     * As with appName, an empty value means not yet resolved.
     */
    private static String packageName = "";

    public static String getAndroidId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16823, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The outer check skips the lock once a value is cached; the inner check under the
            // lock stops two threads from both reading.
            if (androidId == null) {
                synchronized (HeGuiUtil.class) {
                    if (androidId == null && !HeGuiService.isPrivacyNeeded()) {
                        // Prefixing "" turns a null setting into the text "null" before trim, so
                        // this line never leaves the field null.
                        androidId = ("" + Settings.Secure.getString(context.getContentResolver(), "android_id")).trim();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when consent is still pending or the read threw. The empty string is then cached
        // too, so no later call in this process reads the real value.
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public static String getAppName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16816, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Fast path without the lock; an empty cache falls through to the locked lookup.
            if (!TextUtils.isEmpty(appName)) {
                return appName;
            }
            synchronized (HeGuiUtil.class) {
                if (!TextUtils.isEmpty(appName)) {
                    return appName;
                }
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int labelRes = packageInfo.applicationInfo.labelRes;
                // A zero labelRes means the label is not a resource, so the non-localized label is
                // tried instead.
                if (labelRes != 0) {
                    appName = context.getResources().getString(labelRes);
                }
                if (TextUtils.isEmpty(appName)) {
                    CharSequence nonLocalizedLabel = packageInfo.applicationInfo.nonLocalizedLabel;
                    if (nonLocalizedLabel != null) {
                        String label = nonLocalizedLabel.toString();
                        appName = label;
                        // Keeps only the text before the first hyphen; for example, a label
                        // "Travel-debug" becomes "Travel".
                        if (!TextUtils.isEmpty(label) && appName.contains("-")) {
                            appName = appName.split("-")[0];
                        }
                    }
                }
                return appName;
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package, returns "" and leaves the cache empty for a
            // retry.
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16827, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (brand == null) {
                synchronized (HeGuiUtil.class) {
                    if (brand == null && !HeGuiService.isPrivacyNeeded()) {
                        // Build values are constants, so this cache matters only for the consent
                        // gate.
                        brand = Build.BRAND;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // As in getAndroidId, an empty string stored here stays for the life of the process.
        if (brand == null) {
            brand = "";
        }
        return brand;
    }

    public static String getBuildId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16824, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (buildId == null) {
                synchronized (HeGuiUtil.class) {
                    if (buildId == null && !HeGuiService.isPrivacyNeeded()) {
                        buildId = Build.ID;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (buildId == null) {
            buildId = "";
        }
        return buildId;
    }

    public static String getDeviceId2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16819, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (deviceId == null) {
                synchronized (HeGuiUtil.class) {
                    // Requires both the runtime permission and consent. If either is missing, the
                    // field falls through to "" below and stays that way.
                    if (deviceId == null && HeGuiService.hasPermissions(context, "android.permission.READ_PHONE_STATE") && !HeGuiService.isPrivacyNeeded()) {
                        // Any exception from this call is swallowed below and leaves an empty
                        // string.
                        deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    public static List<PackageInfo> getInstalledPackages3(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16821, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Unlike the string getters, nothing is cached while consent is pending or the context is
        // null, so a call made after consent still reads the list.
        if (context == null || HeGuiService.isPrivacyNeeded()) {
            return new ArrayList<>();
        }
        if (installedPackages == null) {
            synchronized (HeGuiUtil.class) {
                if (installedPackages == null) {
                    // Flags of 0 request basic package info only.
                    installedPackages = context.getPackageManager().getInstalledPackages(0);
                }
            }
        }
        // Returns the shared cached list itself, so every caller gets the same instance.
        return installedPackages;
    }

    public static String getLine1Number2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16822, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (line1Number == null) {
                synchronized (HeGuiUtil.class) {
                    // Same permission and consent gate as getDeviceId2.
                    if (line1Number == null && HeGuiService.hasPermissions(context, "android.permission.READ_PHONE_STATE") && !HeGuiService.isPrivacyNeeded()) {
                        line1Number = ((TelephonyManager) context.getSystemService("phone")).getLine1Number();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (line1Number == null) {
            line1Number = "";
        }
        return line1Number;
    }

    public static String getMacAddress(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16818, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (macAddress == null) {
                synchronized (HeGuiUtil.class) {
                    if (macAddress == null && !HeGuiService.isPrivacyNeeded()) {
                        // Delegates to MacAddressFetcher; its result, null included, is normalized
                        // to "" below.
                        macAddress = MacAddressFetcher.getMacAddress3(context);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    public static String getManufacturer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16825, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (manufacturer == null) {
                synchronized (HeGuiUtil.class) {
                    if (manufacturer == null && !HeGuiService.isPrivacyNeeded()) {
                        manufacturer = Build.MANUFACTURER;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (manufacturer == null) {
            manufacturer = "";
        }
        return manufacturer;
    }

    public static String getModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16826, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (model == null) {
                synchronized (HeGuiUtil.class) {
                    if (model == null && !HeGuiService.isPrivacyNeeded()) {
                        model = Build.MODEL;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (model == null) {
            model = "";
        }
        return model;
    }

    public static String getPackageName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16817, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
            synchronized (HeGuiUtil.class) {
                if (!TextUtils.isEmpty(packageName)) {
                    return packageName;
                }
                // Looked up through PackageManager for the calling package. A failure returns ""
                // and leaves the cache empty for a retry.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = packageInfo.packageName;
                return packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPrivacyUrl(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 16829, new Class[]{String.class}, String.class);
        // The path is joined to HttpUtil.getPolicyUrl() with no separator, and type is appended as
        // given. For example, type "privacy" ends the URL with "&type=privacy".
        return proxy.isSupported ? (String) proxy.result : HttpUtil.getPolicyUrl() + "privacyApp/link/latest/versionHtml?appkey=" + HeGuiService.getAppKey() + "&wvc3=1&statusBarAppearance=0&immersionSwitch=1&type=" + type;
    }

    public static String getSerialNumber(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16828, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (serialNumber == null) {
                synchronized (HeGuiUtil.class) {
                    if (serialNumber == null && HeGuiService.hasPermissions(context, "android.permission.READ_PHONE_STATE") && !HeGuiService.isPrivacyNeeded()) {
                        // Same gate as the phone-state getters; Build.getSerial needs that
                        // permission as well.
                        serialNumber = Build.getSerial();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (serialNumber == null) {
            serialNumber = "";
        }
        return serialNumber;
    }

    public static String getSubscriberId2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16820, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (subscriberId == null) {
                synchronized (HeGuiUtil.class) {
                    if (subscriberId == null && HeGuiService.hasPermissions(context, "android.permission.READ_PHONE_STATE") && !HeGuiService.isPrivacyNeeded()) {
                        // Same permission and consent gate; any failure leaves "".
                        subscriberId = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (subscriberId == null) {
            subscriberId = "";
        }
        return subscriberId;
    }

    private static boolean containsLocationPermission(String... reference) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reference}, null, changeQuickRedirect, true, 16835, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty array yields false.
        if (reference != null && reference.length > 0) {
            for (String permission : reference) {
                // Case-insensitive substring test, so android.permission.ACCESS_FINE_LOCATION
                // matches. toLowerCase uses the default locale.
                if (!TextUtils.isEmpty(permission) && permission.toLowerCase().contains("location")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void reportLocationAuthClick(String[] reference, String location) {
        if (PatchProxy.proxy(new Object[]{reference, location}, null, changeQuickRedirect, true, 16836, new Class[]{String[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Nothing is reported unless at least one requested permission is a location one.
            if (containsLocationPermission(reference)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channel", "合规整改");
                jsonObject.put("scene", "定位授权");
                // The caller's location argument is sent as buttontype.
                jsonObject.put("buttontype", location);
                trackEvent("reportLocationClick", NBSJSONObjectInstrumentation.toString(jsonObject));
                // Uses the application from HeGuiService rather than a caller context, unlike the
                // privacy click reports.
                Track.getInstance(HeGuiService.getApplication()).trackPageEvent("", "ctg_app_hegui", "dialog_click", "定位授权点击", NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLocationAuthShow(String... reference) {
        if (PatchProxy.proxy(new Object[]{reference}, null, changeQuickRedirect, true, 16834, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same location filter as the click report; the show event carries no buttontype
            // field.
            if (containsLocationPermission(reference)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channel", "合规整改");
                jsonObject.put("scene", "定位授权");
                trackEvent("reportLocationShow", NBSJSONObjectInstrumentation.toString(jsonObject));
                Track.getInstance(HeGuiService.getApplication()).trackPageEvent("", "ctg_app_hegui", "dialog_show", "定位授权曝光", NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPrivacyClick(Context context, String location) {
        if (PatchProxy.proxy(new Object[]{context, location}, null, changeQuickRedirect, true, 16833, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "合规整改");
            jsonObject.put("scene", "隐私弹框");
            // type and from are read from HeGuiTrackConfig's static fields at call time, so the
            // payload carries whatever they hold then.
            jsonObject.put("type", HeGuiTrackConfig.trackType);
            jsonObject.put("from", HeGuiTrackConfig.trackFrom);
            jsonObject.put("clickcontent", location);
            trackEvent("reportPrivacyClick", NBSJSONObjectInstrumentation.toString(jsonObject));
            // Uses the caller's context for Track, unlike the show reports, which use
            // HeGuiService.getApplication().
            Track.getInstance(context).trackPageEvent("", "ctg_app_hegui", "dialog_click", "隐私弹框点击", NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPrivacyShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "合规整改");
            jsonObject.put("scene", "隐私弹框");
            jsonObject.put("type", HeGuiTrackConfig.trackType);
            jsonObject.put("from", HeGuiTrackConfig.trackFrom);
            trackEvent("reportPrivacyShow", NBSJSONObjectInstrumentation.toString(jsonObject));
            Track.getInstance(HeGuiService.getApplication()).trackPageEvent("", "ctg_app_hegui", "dialog_show", "隐私弹框曝光", NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            // On failure the exception message goes to trackEvent under the same key instead of
            // being printed.
            trackEvent("reportPrivacyShow", e.getMessage());
        }
    }

    public static void reportSecondConfirmClick(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 16831, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "合规整改");
            jsonObject.put("scene", "二次确认弹框");
            jsonObject.put("type", HeGuiTrackConfig.trackType);
            jsonObject.put("from", HeGuiTrackConfig.trackFrom);
            jsonObject.put("clickcontent", key);
            // Shares the trackEvent key reportPrivacyClick with the privacy dialog report; the
            // scene value tells the two apart.
            trackEvent("reportPrivacyClick", NBSJSONObjectInstrumentation.toString(jsonObject));
            Track.getInstance(context).trackPageEvent("", "ctg_app_hegui", "dialog_click", "二次确认弹框点击", NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSecondConfirmShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "合规整改");
            jsonObject.put("scene", "二次确认弹框");
            jsonObject.put("type", HeGuiTrackConfig.trackType);
            jsonObject.put("from", HeGuiTrackConfig.trackFrom);
            // Likewise reuses the reportPrivacyShow key, told apart by scene.
            trackEvent("reportPrivacyShow", NBSJSONObjectInstrumentation.toString(jsonObject));
            Track.getInstance(HeGuiService.getApplication()).trackPageEvent("", "ctg_app_hegui", "dialog_show", "二次确认弹框曝光", NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            // As in reportPrivacyShow, a failure sends only the exception message to trackEvent.
            trackEvent("reportPrivacyShow", e.getMessage());
        }
    }

    private static void trackEvent(String keyEvent, String param) {
    }
}

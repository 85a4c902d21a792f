/*
 * Static helpers that gather device and environment details: identifiers, time and time-zone
 * strings, clipboard text, screen brightness, battery state, memory, installed packages, emulator
 * hints and hardware traits. Most methods first consult PatchProxy through the shared
 * changeQuickRedirect field and return its result when isSupported is set; getBrand, getOsVersion
 * and getCpuAbi skip that step. The third-party app count, the app-name list and the MAC address
 * are cached in static fields and reused for the life of the process. System managers and the
 * permission check come from AppUtils.
 */
package com.qualerel.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeviceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String cachedDeviceId;

    private static String cachedImei;

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37044,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // A null context returns null before DeviceInfoUtil is called; getImei below has no such
        // guard and passes context through as given.
        if(context == null){return null;}
        return DeviceInfoUtil.getAndroidId(context);
    }

    public static String getImei(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37043,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        return DeviceInfoUtil.getTelephonyDeviceId(context);
    }

    /**
     * 获取当前系统的时间
     */
    public static String getCurrentTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,37046,new Class[0],String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // A new SimpleDateFormat per call avoids sharing a formatter across threads. HH gives
        // 24-hour time such as 14:05:09, in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 获取当前系统的日期
     */
    public static String getCurrentDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,37047,new Class[0],String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date             curDate   = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 设备系统层面获取时区
     */
    public static String getTimeZoneInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,37045,new Class[0],String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        Calendar calendar   = Calendar.getInstance();
        // getRawOffset is in milliseconds and excludes daylight saving. For example, 28800000
        // gives "(GMT+8) offset 28800", and 19800000 loses its half hour to integer division,
        // giving GMT+5 with offset 19800. Negative offsets carry their own minus sign, such as
        // "(GMT-5) offset -18000".
        int      zoneOffset = calendar.getTimeZone().getRawOffset();
        return calendar.getTimeZone().getID() + " (GMT" + (zoneOffset >= 0 ? "+" : "") + (zoneOffset / 3600 / 1000) + ") offset " + (zoneOffset / 1000);
    }

    private static String cachedBrand;

    /**
     * 获取设备的品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取粘贴板中的文本内容
     */
    public static String getClipboardText(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37049,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // Requires a non-null context. Only the first clip item's text is returned; no manager, no
        // primary clip, a null clip or item, or an item without text each yield null.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return null;
        }
        if (!cmb.hasPrimaryClip()) {
            return null;
        }
        ClipData primaryClip = cmb.getPrimaryClip();
        if (primaryClip == null) {
            return null;
        }
        ClipData.Item item = primaryClip.getItemAt(0);
        if (item == null) {
            return null;
        }
        if (item.getText() != null) {
            return item.getText().toString();
        }
        return null;
    }

    /**
     * 获取系统目前的屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37048,new Class[]{Context.class},Integer.TYPE);
        if(proxyResult.isSupported){return (Integer)proxyResult.result;}
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Reads the raw screen_brightness system setting. If it is absent, the exception is
            // printed and 0 is returned, which cannot be told apart from a stored 0.
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * 获取系统目前的电池电量
     */
    public static int getBatteryLevel(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37050,new Class[]{Context.class},Integer.TYPE);
        if(proxyResult.isSupported){return (Integer)proxyResult.result;}
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing; the call just returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null when there is none.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        if (batteryStatus == null) {
            return -1;// 返回默认-1值
        }
        // EXTRA_LEVEL is returned unscaled, without dividing by EXTRA_SCALE, so it is a percentage
        // only when the scale is 100. A result of -1 also means the extra was absent.
        return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    /**
     * 获取已安装的第三方软件数量
     */
    private static int cachedThirdPartyAppCount = -1;

    public static String getThirdPartyAppCount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37053,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // -1 marks the count as not yet computed. It is set to 0 before the loop, so counting
        // happens once per process and later installs are not reflected. The context argument is
        // unused.
        if (cachedThirdPartyAppCount == -1) {
            cachedThirdPartyAppCount = 0;
            List<PackageInfo> packages = DeviceInfoUtil.getInstalledPackages2();
            for (PackageInfo packageInfo : packages) {
                // A package counts as third-party when its FLAG_SYSTEM bit is clear.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    cachedThirdPartyAppCount++;
                }
            }
        }
        return cachedThirdPartyAppCount + "";
    }

    /**
     * 获取第三方软件的名称列表
     */
    private static ArrayList<String> cachedThirdPartyAppNames;

    public static List<String> getThirdPartyAppNames(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37054,new Class[]{Context.class},List.class);
        if(proxyResult.isSupported){return (List<String>)proxyResult.result;}
        // Built on the first call that has a non-null context; a null context before that returns
        // null. Callers receive the cached ArrayList itself, so any change they make is seen by
        // later calls.
        if (cachedThirdPartyAppNames == null && context != null) {
            PackageManager pm           = AppUtils.getPackageManager(context);
            List<PackageInfo>        packages     = pm.getInstalledPackages(0);
            cachedThirdPartyAppNames = new ArrayList<String>();
            for (PackageInfo packageInfo : packages) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // loadLabel gives the user-visible label, falling back to the package name
                    // when the app sets no label.
                    cachedThirdPartyAppNames.add(packageInfo.applicationInfo.loadLabel(pm).toString());
                }
            }
        }
        return cachedThirdPartyAppNames;
    }

    /**
     * 获取可用内存(kb)
     */
    public static String getAvailableMemory(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37052,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // availMem is in bytes, so dividing by 1024 gives KB as a string. For example, 2147483648
        // bytes becomes "2097152".
        ActivityManager      am       = AppUtils.getActivityManager(context);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return (mi.availMem / 1024) + "";
    }

    /**
     * 获取操作系统的版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取是否是模拟器
     */
    public static boolean isEmulator(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37055,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        try {
            // Any exception from the IMEI lookup or the model checks is swallowed and reported as
            // false. Besides one fixed IMEI value, only the exact MODEL strings sdk and google_sdk
            // count.
            String imei = getImei(context);
            if (imei != null && imei.equals("000000000000000")) {
                return true;
            }
            return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
        } catch (Exception ioe) {
        }
        return false;
    }

    /**
     * 设备的mac地址
     */
    private static String cachedMacAddress;

    public static String getMacAddress(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37056,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // A null or empty cache triggers a lookup. Without ACCESS_WIFI_STATE, the current cached
        // value is returned and nothing is stored, so the permission is checked again on the next
        // call.
        if (TextUtils.isEmpty(cachedMacAddress)) {
            if (!AppUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                return cachedMacAddress;
            }
            WifiManager wifiManager = AppUtils.getWifiManager(context);
            WifiInfo    wifiInfo    = null;
            wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // Once a non-empty address is stored, it is reused for the rest of the process; a
                // null or empty result lets the next call query again.
                cachedMacAddress = wifiInfo.getMacAddress();
            }
        }
        return cachedMacAddress;
    }

    /**
     * 判断手机是否正在充电中
     */
    public static boolean isCharging(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37051,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent       batteryStatus   = context.registerReceiver(null, ifilter);
        if (batteryStatus == null) {
            return false;
        }
        // Both CHARGING and FULL count as charging, so a full battery still on the charger returns
        // true. A missing status extra gives -1 and false.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * 获取设备的CPU架构
     */
    public static String getCpuAbi() {
        // API levels above 20 expose SUPPORTED_ABIS, whose first entry is the preferred ABI. Older
        // releases fall back to the single CPU_ABI field.
        if (Build.VERSION.SDK_INT > 20) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * 判断设备是否有 Google Play Store 应用
     */
    public static boolean hasGooglePlayStore(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37058,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        return hasPackage(context, "com.android.vending");
    }

    /**
     * 判断设备是否有 Google Play 服务
     */
    public static boolean hasGooglePlayServices(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37059,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        return hasPackage(context, "com.google.android.gms");
    }

    /**
     * 判断指定的包是否存在
     */
    public static boolean hasPackage(Context context, String pkg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,pkg},null,changeQuickRedirect,true,37060,new Class[]{Context.class,String.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // Each call queries the full installed-package list and compares exact package names. pkg
        // must be non-null because equals is called on it, and a null list returns false.
        PackageManager pm = AppUtils.getPackageManager(context);
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo packageInfo: packages) {
                if (pkg.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有 SmartBar
     */
    public static boolean hasSmartBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,37057,new Class[0],Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        try {
            // 通过反射检测 Build.hasSmartBar() 是否存在
            Method method = Build.class.getMethod(
                    "hasSmartBar");
            // getMethod throws rather than returning null, so finding a public Build.hasSmartBar
            // method always gives true. The method itself is never invoked.
            return (method != null);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

}

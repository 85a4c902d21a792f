/*
 * Static helpers that read facts about the running app and its process from a Context,
 * PackageManager and system services. Every method first calls PatchProxy.proxy with its arguments
 * and the shared changeQuickRedirect field, and returns the supplied result instead of running its
 * own body whenever isSupported is set. Process-name detection chains three lookups: the Android P
 * API, then reflection on ActivityThread, then a scan of running processes, keeping the first
 * non-empty answer. Installed packages and the package name are delegated to DeviceInfoUtil and
 * BaseAppInfoUtil.
 */
package com.qualerel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppUtils {
    /**
     * Passed to PatchProxy.proxy at the top of every method; each method body runs only when the
     * returned PatchProxyResult is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 询问是否获取指定权限
     */
    public static boolean hasPermission(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,permission},null,changeQuickRedirect,true,37025,new Class[]{Context.class,String.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // A null context yields false instead of an exception. Otherwise the grant is checked for
        // the package named by context.getPackageName().
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 拿到 ActivityManager
     */
    public static ActivityManager getActivityManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37034,new Class[]{Context.class},ActivityManager.class);
        if(proxyResult.isSupported){return (ActivityManager)proxyResult.result;}
        // Requires a non-null context; there is no null guard here, unlike hasPermission and
        // getWifiManager.
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 从 meta-data 中读取 UMS_APPKEY
     */
    public static String getUmsAppKey(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37026,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        try {
            // GET_META_DATA is needed or metaData is not filled in. Any exception during the
            // lookup is printed and the method falls through to null, as it does for a missing
            // UMS_APPKEY entry.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                String msg = info.metaData.getString("UMS_APPKEY");
                if (msg != null) {
                    return msg;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37035,new Class[]{Context.class},ConnectivityManager.class);
        if(proxyResult.isSupported){return (ConnectivityManager)proxyResult.result;}
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager getWifiManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37036,new Class[]{Context.class},WifiManager.class);
        if(proxyResult.isSupported){return (WifiManager)proxyResult.result;}
        if (context == null) {
            return null;
        }
        // Taken from the application context, so the manager is not tied to the lifetime of an
        // Activity passed in.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 页面是否已失效
     * <p>
     * 如果页面已经被销毁或者正在销毁返回true; 反之,返回false
     */
    public static boolean isActivityAlive(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,37037,new Class[]{Activity.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // Returns true when the activity is null, finishing or destroyed, and false only for a
        // live one.
        return (activity == null || activity.isFinishing() || isActivityDestroyed(activity));
    }
    /**
     * Activity是否已销毁
     */
    private static boolean isActivityDestroyed(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,37038,new Class[]{Activity.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // Activity.isDestroyed exists from API 17 (JELLY_BEAN_MR1). The && short-circuit skips it
        // on older releases, where this reports false and only isFinishing can detect a dead
        // activity.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * 判断是否是调试模式
     */
    public static boolean isAppDebuggable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37030,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // Tests the FLAG_DEBUGGABLE bit in the app's own ApplicationInfo flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 获取应用的名称
     */
    public static String getBaseAppInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37029,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        return BaseAppInfoUtil.loadPackageName(context);
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37027,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        String version = "";
        try {
            // A lookup failure is printed and leaves version empty. A null or empty versionName
            // also collapses to "", so callers never receive null.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(version) ? version : "";
    }

    /**
     * 拿到 TelephonyManager
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37031,new Class[]{Context.class},TelephonyManager.class);
        if(proxyResult.isSupported){return (TelephonyManager)proxyResult.result;}
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean hasSensor(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37028,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        SensorManager manager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // Only checks that the SENSOR_SERVICE manager could be obtained; no particular sensor is
        // looked up.
        return manager != null;
    }

    /**
     * 获取PackageManager
     */
    public static PackageManager getPackageManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37032,new Class[]{Context.class},PackageManager.class);
        if(proxyResult.isSupported){return (PackageManager)proxyResult.result;}
        return context.getPackageManager();
    }
    public static List<PackageInfo> getInstalledPackages(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37033,new Class[]{Context.class},List.class);
        if(proxyResult.isSupported){return (List<PackageInfo>)proxyResult.result;}
        // The context argument is not used; the list comes straight from
        // DeviceInfoUtil.getInstalledPackages2.
        return DeviceInfoUtil.getInstalledPackages2();
    }

    /**
     * 判断当前进程是否为WidgetProvider(:widgetProvider)进程
     */
    public static boolean isWidgetProviderProcess(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37039,new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // Each fallback runs only when the previous lookup gave null or empty. If all three fail,
        // the equals check below yields false.
        String name = getProcessNameByApi();
        if (TextUtils.isEmpty(name)) {
            name = getProcessNameByReflection();
        }
        if (TextUtils.isEmpty(name)) {
            name = getCurrentProcessName(context);
        }
        // Exact match against one process name, so the main process or any other suffixed process
        // returns false.
        return "com.qualerel.android:widgetProvider".equals(name);
    }
    /**
     * 通过 api 获取进程名
     */
    private static String getProcessNameByApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,37040,new Class[0],String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        // Application.getProcessName was added in API 28 (P); older releases return null so the
        // caller falls back to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 通过反射 ActivityThread 获取进程名
     */
    private static String getProcessNameByReflection() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,37041,new Class[0],String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        String processName = null;
        try {
            // Loads ActivityThread without initializing it and finds its static no-argument
            // currentProcessName, which is invoked with a null receiver. Any Throwable along the
            // way is printed and leaves processName null.
            @SuppressLint("PrivateApi") final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 获得当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,37042,new Class[]{Context.class},String.class);
        if(proxyResult.isSupported){return (String)proxyResult.result;}
        if (context == null) return null;
        String result = null;
        // Matches this process's pid against ActivityManager's running app processes and stops at
        // the first hit. A null context, missing service, null list or no matching entry all give
        // null.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) return null;
        Iterator iterator = runningProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (appProcessInfo.pid == pid) {
                result = appProcessInfo.processName;
                break;
            }
        }
        return result;
    }

}

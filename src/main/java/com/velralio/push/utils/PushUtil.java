/*
 * Push helpers that read a value from the app's manifest meta-data, check whether Honor push is
 * supported, detect a device whose manufacturer property is exactly HUAWEI, and send an intent as
 * a broadcast limited to this app's own package. Each method first offers the call to PatchProxy
 * and returns the patch result when it reports isSupported.
 */
package com.velralio.push.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PushUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PushUtil";

    public static String getMetaData(Context context, String item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,item}, null, changeQuickRedirect, true, 6825, new Class[]{Context.class,String.class},String.class);
        if(proxyResult.isSupported)
            return (String) proxyResult.result;
        String itemValue = null;
        try {
            // GET_META_DATA is required; without it the metaData bundle of the returned
            // ApplicationInfo is not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            itemValue = applicationInfo.metaData.getString(item);
            // A value with an underscore keeps only its second segment, e.g. "abc_123" becomes
            // "123" and "a_b_c" becomes "b". A value without one is returned as read.
            if (TextUtils.isEmpty(itemValue) == false && itemValue.contains("_")) {
                String[] itemValueArray = itemValue.split("_");
                itemValue = itemValueArray[1];
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Logged at error level on every call, including when the value is null.
        Log.e(TAG, "meta-data{key:" + item + " value:" + itemValue + "}");
        return itemValue;
    }

    /**
     * 判断荣耀Push是否可用
     *
     * @param context
     */
    public static boolean isHonorPushSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6828, new Class[]{Context.class},Boolean.TYPE);
        if(proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // Delegates to the Honor push SDK, passing the application context instead of the caller's
        // Context.
        return HonorPushClient.getInstance().checkSupportHonorPush(context.getApplicationContext());
    }


    public static boolean isHuaweiDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6827, new Class[0],Boolean.TYPE);
        if(proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        String manufacturer = "";
        Class SystemPropertiesClass;
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection. Any reflective failure is logged, manufacturer stays empty, and the
            // result is false.
            SystemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method getMethod = SystemPropertiesClass.getDeclaredMethod(
                    "get", new Class[]{String.class});
            manufacturer = (String) getMethod.invoke(SystemPropertiesClass,
                    new Object[]{"ro.product.manufacturer"});
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException");
        }
        Log.i(TAG, "Get Manufacturer: " + manufacturer);
        // This is an exact, case-sensitive match, so a value such as "Huawei" or "HUAWEI " returns
        // false.
        if ("HUAWEI".equals(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    public static void sendPushBroadcast(Context context, Intent intent, String channel) {
        if(PatchProxy.proxy(new Object[]{context,intent,channel}, null, changeQuickRedirect, true, 6826, new Class[]{Context.class,Intent.class,String.class},Void.TYPE).isSupported)
            return;
        // A null context or a null intent makes this a no-op.
        if (context == null || intent == null)
            return;
        // The caller's intent is changed in place. setPackage limits delivery to this app, and
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast match even while this app is stopped.
        // The push_channel extra tells the receiver which channel the push came from.
        intent.setAction("action.tcyl.push");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_channel",channel);
        context.sendBroadcast(intent);
    }
}

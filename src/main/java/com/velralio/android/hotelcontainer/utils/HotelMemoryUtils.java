/*
 * Wraps BasePrefUtil so each read, write or removal goes to either a named preferences file or the
 * default store. The optional varargs fileName picks the target. A non-empty first element selects
 * that file, while no element or a null or empty first element falls back to the default store.
 * Any further elements are ignored. Reads pass a fixed or caller-supplied default for missing
 * keys, and every method first lets PatchProxy take the call.
 */
package com.velralio.android.hotelcontainer.utils;

import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelMemoryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void putValue(String key, Object value, String... fileName){
        if (PatchProxy.proxy(new Object[]{key, value, fileName}, null, changeQuickRedirect, true, 2645, new Class[]{String.class, Object.class, String[].class}, Void.TYPE).isSupported){
            return;
        }
        // Passing an explicit null array instead of no arguments makes fileName null, and this
        // length check then throws NullPointerException. The same holds in every method here.
        if (fileName.length > 0 && !TextUtils.isEmpty(fileName[0])){
            BasePrefUtil.putValueInFile(fileName[0], key, value);
        } else {
            BasePrefUtil.putValue(key, value);
        }
    }

    public static String getString(String key, String... fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, fileName}, null, changeQuickRedirect, true, 2646, new Class[]{String.class, String[].class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if (fileName.length > 0 && !TextUtils.isEmpty(fileName[0])){
            // The default handed over for a missing key is the empty string, in both the
            // named-file and default branches.
            return BasePrefUtil.getValueFromFile(fileName[0], key, "");
        }
        return BasePrefUtil.getValue(key, "");
    }

    public static int getIntDefaultZero(String key, String... fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, fileName}, null, changeQuickRedirect, true, 2647, new Class[]{String.class, String[].class}, Integer.TYPE);
        if (result.isSupported){
            return (int) result.result;
        }
        if (fileName.length > 0 && !TextUtils.isEmpty(fileName[0])){
            // This gives the same result as getIntWithDefault with def set to 0.
            return BasePrefUtil.getValueFromFile(fileName[0], key, 0);
        }
        return BasePrefUtil.getValue(key, 0);
    }

    public static int getIntWithDefault(String key, int def, String... fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(def), fileName}, null, changeQuickRedirect, true, 2648, new Class[]{String.class, Integer.TYPE, String[].class}, Integer.TYPE);
        if (result.isSupported){
            return (int) result.result;
        }
        if (fileName.length > 0 && !TextUtils.isEmpty(fileName[0])){
            return BasePrefUtil.getValueFromFile(fileName[0], key, def);
        }
        return BasePrefUtil.getValue(key, def);
    }

    public static boolean getBoolean(String key, String... fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, fileName}, null, changeQuickRedirect, true, 2649, new Class[]{String.class, String[].class}, Boolean.TYPE);
        if (result.isSupported){
            return (boolean) result.result;
        }
        if (fileName.length > 0 && !TextUtils.isEmpty(fileName[0])){
            // Because of short-circuit &&, the value is read only after containsInFile confirms
            // the key, and an absent key returns false. This branch passes
            // BaseApplication.getContext(), whereas the default-store check below uses
            // contains(key) alone.
            return BasePrefUtil.containsInFile(BaseApplication.getContext(), fileName[0], key) && BasePrefUtil.getValueFromFile(fileName[0], key, false);
        }
        // An absent key in the default store yields false without any read.
        if (BasePrefUtil.contains(key)){
            return BasePrefUtil.getValue(key, false);
        }
        return false;
    }

    public static void remove(String key, String... fileName){
        if (PatchProxy.proxy(new Object[]{key, fileName}, null, changeQuickRedirect, true, 2650, new Class[]{String.class, String[].class}, Void.TYPE).isSupported){
            return;
        }
        if (fileName.length > 0 && !TextUtils.isEmpty(fileName[0])){
            BasePrefUtil.removeFromFile(fileName[0], key);
        }else{
            BasePrefUtil.remove(key);
        }
    }

    /** The search store's name for putValue. */
    public static void put(String key, Object value, String... fileName) {
        // Forwards the arguments unchanged, so the same file-selection rule as putValue applies.
        putValue(key, value, fileName);
    }
}

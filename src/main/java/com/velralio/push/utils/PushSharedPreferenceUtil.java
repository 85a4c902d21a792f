/*
 * Stores push settings in one private SharedPreferences file named by SP_NAME. It offers typed put
 * and get, key removal, a presence check and a full clear. Writers get a fresh editor from
 * getEditor and commit it synchronously, so each change is on disk when the call returns. Every
 * method first offers the call to PatchProxy; when the patch result reports isSupported, that
 * result is returned and the normal body is skipped.
 */
package com.velralio.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushSharedPreferenceUtil {

    /**
     * Patch hook that PatchProxy reads in every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String SP_NAME = "tcyl_push_sp";


    //push开关key
    public final static String PUSH_SWITCH_KEY = "KEY_PUSH_SWITCH";



    public static <T> void putPreference(Context context, String key, T val) {
        if(PatchProxy.proxy(new Object[]{context,key,val}, null, changeQuickRedirect, true, 6818, new Class[]{Context.class,String.class,Object.class},Void.TYPE).isSupported)
            return;
        SharedPreferences.Editor editor = getEditor(context);
        // Dispatches on the runtime type of val. Only String, Integer, Boolean, Float and Long are
        // written; any other type, or null, writes nothing, yet the commit below still runs.
        if (val instanceof String) {
            editor.putString(key, (String) val);
        } else if (val instanceof Integer) {
            editor.putInt(key, ((Integer) val).intValue());
        } else if (val instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) val).booleanValue());
        } else if (val instanceof Float) {
            editor.putFloat(key, ((Float) val).floatValue());
        } else if (val instanceof Long) {
            editor.putLong(key, ((Long) val).longValue());
        }

        // commit writes synchronously and returns a success flag, which is dropped here.
        editor.commit();
    }

    public static <T> T getPreference(Context context, String key, T defaultObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,key,defaultObject}, null, changeQuickRedirect, true, 6819, new Class[]{Context.class,String.class, Object.class},Object.class);
        if(proxyResult.isSupported)
            return (T) proxyResult.result;
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Object defaultVal = null;
        // The default's type chooses the typed getter, e.g. getPreference(ctx, PUSH_SWITCH_KEY,
        // true) returns the stored Boolean, or true when the key is missing. A null or unsupported
        // default such as a Double yields null. A stored value of a different type makes the
        // SharedPreferences getter throw ClassCastException.
        if (defaultObject instanceof String) {
            defaultVal = preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            defaultVal = Integer.valueOf(preferences.getInt(key, ((Integer) defaultObject).intValue()));
        } else if (defaultObject instanceof Boolean) {
            defaultVal = Boolean.valueOf(preferences.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        } else if (defaultObject instanceof Float) {
            defaultVal = Float.valueOf(preferences.getFloat(key, ((Float) defaultObject).floatValue()));
        } else if (defaultObject instanceof Long) {
            defaultVal = Long.valueOf(preferences.getLong(key, ((Long) defaultObject).longValue()));
        } else {
            defaultVal = null;
        }

        return (T) defaultVal;
    }

    public static void removePreference(Context context, String key) {
        if(PatchProxy.proxy(new Object[]{context,key}, null, changeQuickRedirect, true, 6820, new Class[]{Context.class,String.class},Void.TYPE).isSupported)
            return;
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();
    }

    public static boolean hasKey(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,key}, null, changeQuickRedirect, true, 6821, new Class[]{Context.class,String.class},Boolean.TYPE);
        if(proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // Checks presence only, so a key holding a value of any type counts.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(key);
    }


    public static void clearPreferences(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6822, new Class[]{Context.class},Void.TYPE).isSupported)
            return;
        SharedPreferences.Editor editor = getEditor(context);
        // Removes every key in the SP_NAME file, including PUSH_SWITCH_KEY, not only the keys
        // written by the caller.
        editor.clear();
        editor.commit();
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6823, new Class[]{Context.class},SharedPreferences.Editor.class);
        if(proxyResult.isSupported)
            return (SharedPreferences.Editor) proxyResult.result;
        // Each call returns a new Editor, and edits on it are saved only when that same editor is
        // committed.
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.edit();
    }
}

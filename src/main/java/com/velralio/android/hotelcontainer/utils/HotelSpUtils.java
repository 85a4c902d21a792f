/*
 * Gives one shared entry point, the enum constant INSTANCE, for typed reads and writes of a single
 * private SharedPreferences file named "tc_hotel_config". Each getter and putter looks the file up
 * again through getHotelConfigSp, using the application context from BaseApplication. Reads take a
 * caller-supplied default. Writes go through an Editor committed with apply. The public key
 * constants are instance fields, so callers reach them as HotelSpUtils.INSTANCE followed by the
 * key name. Each method first offers the call to PatchProxy.
 */
package com.velralio.android.hotelcontainer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum HotelSpUtils {
    /**
     * As the only enum constant, INSTANCE is created once, when the enum class is initialized.
     */
    INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Names the file behind every getter and putter in this enum. Changing it points them all at a
     * different, initially empty file.
     */
    private final String HOTEL_CONFIG_SP = "tc_hotel_config";

    // 酒店切换城市
    public final String HOTEL_SWITCH_CITY_INTERVAL = "hotel_homepage_switch_city_cooling_interval";
    /**
     * These key constants are plain names. Nothing in this enum reads them, so the value type
     * stored under each is decided by the callers.
     */
    public final String HOTEL_HOME_CLOSE_SWITCH_CITY_TIP_INTERVAL = "hotel_homepage_click_close_interval";
    public final String TC_LAST_CITY = "tongcheng_last_city";
    public final String HOTEL_SWITCH_CITY_TIME = "hotel_switch_city_time";

    //运营弹框
    public final String HOTEL_LIST_OPERATE_CLOSE_TIME = "operate_last_close_time";

    public final String HOTEL_LIST_FAVORITE_WHETHER_CLICKED = "hotel_list_favorite_whether_clicked";

    private SharedPreferences getHotelConfigSp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2658, new Class[0], SharedPreferences.class);
        if (result.isSupported){
            return (SharedPreferences) result.result;
        }
        // Context.MODE_PRIVATE limits the file to this app. The framework caches SharedPreferences
        // per name, so repeated lookups return the same object.
        return BaseApplication.getContext().getSharedPreferences(HOTEL_CONFIG_SP, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSp(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2657, new Class[]{String.class}, SharedPreferences.class);
        if (result.isSupported){
            return (SharedPreferences) result.result;
        }
        // Here the argument names a whole preferences file, not a key inside "tc_hotel_config".
        return BaseApplication.getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public String getString(String spKey, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKey, defaultValue}, this, changeQuickRedirect, false, 2660, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // An absent spKey returns defaultValue. A key written with a different type, for example
        // by putBoolean, makes this getter throw ClassCastException.
        return getHotelConfigSp().getString(spKey, defaultValue);
    }

    public void putString(String spKey, String spValue) {
        if (PatchProxy.proxy(new Object[]{spKey, spValue}, this, changeQuickRedirect, false, 2659, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        SharedPreferences.Editor editor = getHotelConfigSp().edit();
        editor.putString(spKey, spValue);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after already sees spValue.
        editor.apply();
    }

    public boolean getBoolean(String spKey, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKey, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2666, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported){
            return (boolean) result.result;
        }
        return getHotelConfigSp().getBoolean(spKey, defaultValue);
    }

    public void putBoolean(String spKey, boolean spValue) {
        if (PatchProxy.proxy(new Object[]{spKey, new Byte(spValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2665, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        SharedPreferences.Editor editor = getHotelConfigSp().edit();
        editor.putBoolean(spKey, spValue);
        editor.apply();
    }

    public int getInt(String spKey, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKey, new Integer(defaultValue)}, this, changeQuickRedirect, false, 2662, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported){
            return (int) result.result;
        }
        return getHotelConfigSp().getInt(spKey, defaultValue);
    }

    public void putInt(String spKey, int spValue) {
        if (PatchProxy.proxy(new Object[]{spKey, new Integer(spValue)}, this, changeQuickRedirect, false, 2661, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        SharedPreferences.Editor editor = getHotelConfigSp().edit();
        editor.putInt(spKey, spValue);
        editor.apply();
    }

    public long getLong(String spKey, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spKey, new Long(defaultValue)}, this, changeQuickRedirect, false, 2664, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported){
            return (long) result.result;
        }
        // An entry written with putInt cannot be read here, because getLong on an int value throws
        // ClassCastException. Timestamps must therefore be written with putLong.
        return getHotelConfigSp().getLong(spKey, defaultValue);
    }

    public void putLong(String spKey, long spValue) {
        if (PatchProxy.proxy(new Object[]{spKey, new Long(spValue)}, this, changeQuickRedirect, false, 2663, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported){
            return;
        }
        SharedPreferences.Editor editor = getHotelConfigSp().edit();
        editor.putLong(spKey, spValue);
        editor.apply();
    }

}

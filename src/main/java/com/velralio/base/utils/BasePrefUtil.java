/*
 * Reads pick a typed SharedPreferences getter from the default value's class, and writes pick a
 * putter from the value's class. putValue and putEncrypted each remove the key from the other
 * file, and getString looks in the encrypted file first, so the newest of the two writes wins.
 * contains and remove cover both default files; the file-name variants touch only the named file
 * and never decrypt. Every method but getPrefHelper and containsInFile goes through
 * BaseApplication.getContext().
 */
package com.velralio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.SecurityService;

/**
 * Key-value storage of the hotel-side libraries on the application's SharedPreferences: one
 * default file ({@link #PREF_NAME}) and any named file. A value is read back in the kind of the
 * default the caller passes (Boolean, Integer, Long, Float, Double or String); a Double is kept as
 * the bits of a long. Values stored with {@link #putEncrypted} go through the security service and
 * Base64 into {@link #PREF_NAME_ENCRYPTED}, and {@link #getString} reads them back in clear.
 */
public class BasePrefUtil {

    public static final String PREF_NAME = "elong_base_pref";
    public static final String PREF_NAME_ENCRYPTED = "elong_base_pref_encrypted";

    /**
     * Looked up on each call through the application context; a null context throws
     * NullPointerException here.
     */
    private static SharedPreferences prefs(String fileName) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getPrefHelper(Context context) {
        return SharedPreferencesHelper.getInstance(context, PREF_NAME);
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(SharedPreferences sp, String key, T defValue) {
        if (!sp.contains(key)) {
            return defValue;
        }
        try {
            Object value;
            if (defValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                value = sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                value = sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Double) {
                // Reads the long bits written by write; for example, 1.0 is stored as
                // 4607182418800017408 and comes back exactly as 1.0.
                value = Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits((Double) defValue)));
            } else {
                value = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
            }
            // A kind mismatch, such as asking with 0L for a key stored as an int, makes the getter
            // throw ClassCastException, and the default is returned instead.
            return (T) value;
        } catch (ClassCastException e) {
            // stored under another kind than the one asked for
            return defValue;
        }
    }

    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Null removes the key rather than storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else {
            // Any other class, an enum for example, is stored as the text of String.valueOf.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk later, with no success result.
        editor.apply();
    }

    public static <T> T getValue(String key, T defValue) {
        return read(prefs(PREF_NAME), key, defValue);
    }

    public static void putValue(String key, Object value) {
        // The encrypted copy is removed first because getString prefers the encrypted file and
        // would otherwise keep returning the old value.
        prefs(PREF_NAME_ENCRYPTED).edit().remove(key).apply();
        write(prefs(PREF_NAME), key, value);
    }

    /**
     * The stored text of key, decrypted when it was stored with putEncrypted; "" when absent.
     */
    public static String getString(String key) {
        SharedPreferences encrypted = prefs(PREF_NAME_ENCRYPTED);
        if (encrypted.contains(key)) {
            String cipher = encrypted.getString(key, "");
            // putEncrypted stores "" for empty input or failed encryption, so such keys read back
            // as "" without being decrypted.
            if (TextUtils.isEmpty(cipher)) {
                return "";
            }
            byte[] clear = SecurityService.getSecurityService().decrypt(Base64.decode(cipher));
            // A null result from decrypt yields "", the same as an absent key.
            return clear == null ? "" : new String(clear);
        }
        // A plain value that isn't a string, such as an int, raises ClassCastException inside
        // read, which then returns "".
        return read(prefs(PREF_NAME), key, "");
    }

    public static void putEncrypted(String key, String value) {
        String stored = "";
        // Empty or null input is stored as "" rather than removed, so contains stays true for the
        // key.
        if (!TextUtils.isEmpty(value)) {
            byte[] cipher = SecurityService.getSecurityService().encrypt(value);
            stored = cipher == null ? "" : new String(Base64.encode(cipher));
        }
        // The plain copy is removed so the two files never answer differently for this key.
        prefs(PREF_NAME).edit().remove(key).apply();
        write(prefs(PREF_NAME_ENCRYPTED), key, stored);
    }

    public static boolean contains(String key) {
        return prefs(PREF_NAME).contains(key) || prefs(PREF_NAME_ENCRYPTED).contains(key);
    }

    public static void remove(String key) {
        prefs(PREF_NAME).edit().remove(key).apply();
        prefs(PREF_NAME_ENCRYPTED).edit().remove(key).apply();
    }

    public static <T> T getValueFromFile(String fileName, String key, T defValue) {
        return read(prefs(fileName), key, defValue);
    }

    public static String getStringFromFile(String fileName, String key) {
        // Reads only the named file and never looks at the encrypted file.
        return read(prefs(fileName), key, "");
    }

    public static void putValueInFile(String fileName, String key, Object value) {
        write(prefs(fileName), key, value);
    }

    public static boolean containsInFile(Context context, String fileName, String key) {
        // Uses the caller's context instead of the application context, so it works even when
        // BaseApplication has none.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(key);
    }

    public static void removeFromFile(String fileName, String key) {
        prefs(fileName).edit().remove(key).apply();
    }
}

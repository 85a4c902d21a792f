/*
 * Stores typed values in MMKV files, each file an MMKV ID, with a null or empty name falling back
 * to "Hotel". Each value sits under its key plus "@" and the type's simple name, so one key can
 * hold a String and a Long side by side. Number and boolean getters rebuild that key and return 0,
 * 0.0 or false when absent; getAll reverses the naming by splitting off the last "@"; remove2
 * first looks up which typed variant exists. Every method defers to PatchProxy first and skips its
 * body when the patch reports the call as supported.
 */
package com.velralio.android.hotelcontainer.cache;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HotelMMKV {
    /**
     * Fallback MMKV ID used by getMmkv when the file name is null or empty.
     */
    public static final String defaultFileName = "Hotel";
    public static final String debugToolConfigFileName = "HotelDebugToolConfig";

    public static final String initConfigFileName = "HotelInitConfig";

    public static final String videoConfigFileName = "HotelVideoConfig";

    /**
     * Patch redirect passed to every PatchProxy call; these static methods pass null as the target
     * object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param context 初始化MMKV
     */
    public static void initialize(Context context) {
        // Must run before any other method here, since MMKV needs initialization before an
        // instance can be opened.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1547, new Class[]{Context.class}, Void.TYPE).isSupported) {
            MMKV.initialize(context);
        }
    }

    private static MMKV getMmkv(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1548, new Class[]{String.class}, MMKV.class);
        if (proxy.isSupported) {
            return (MMKV) proxy.result;
        }
        // A null or empty name maps to the default file, so putInt(null, "k", 1) and putInt("",
        // "k", 1) write to the same store.
        return MMKV.mmkvWithID(TextUtils.isEmpty(fileName) ? defaultFileName : fileName, 1);
    }

    public static void clearAll2(String fileName) {
        if (!PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1549, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Wipes every key in that file, of every type suffix at once.
            getMmkv(fileName).clearAll();
        }
    }

    public static void remove2(String fileName, String key) {
        if (!PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1550, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Removes only the first typed variant findStoredKey finds, checked in the order
            // String, Long, Float, Integer, Double, Boolean; if "k" is stored as both String and
            // Long, only "k@String" goes.
            getMmkv(fileName).remove(findStoredKey(fileName, key));
        }
    }

    public static boolean putBoolean(String fileName, String key, boolean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1551, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // The key gains the "@Boolean" suffix, so "vip" is stored as "vip@Boolean" and only the
        // Boolean getters read it back.
        return mmkv.encode(buildTypedKey(Boolean.class, key), value);
    }

    public static boolean getBoolean(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1552, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // Absent keys read as false; getBooleanWithDefault lets a caller tell false apart from
        // missing.
        return mmkv.decodeBool(buildTypedKey(Boolean.class, key), false);
    }

    public static boolean getBooleanWithDefault(String fileName, String key, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1553, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        return mmkv.decodeBool(buildTypedKey(Boolean.class, key), defaultValue);
    }

    public static boolean putInt(String fileName, String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, new Integer(value)}, null, changeQuickRedirect, true, 1554, new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // Stored under key@Integer, which getInt reads back.
        return mmkv.encode(buildTypedKey(Integer.class, key), value);
    }

    public static int getInt(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1555, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // A missing Integer key reads as 0, the same as a stored 0.
        return mmkv.decodeInt(buildTypedKey(Integer.class, key), 0);
    }

    public static boolean putLong(String fileName, String key, long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, new Long(value)}, null, changeQuickRedirect, true, 1556, new Class[]{String.class, String.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // Longs live under key@Long, apart from key@Integer, so a value written by putInt reads as
        // 0 through getLong.
        return mmkv.encode(buildTypedKey(Long.class, key), value);
    }

    public static long getLong(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1557, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        MMKV mmkv = getMmkv(fileName);
        return mmkv.decodeLong(buildTypedKey(Long.class, key), 0L);
    }

    public static boolean putLongFloatKey(String fileName, String key, long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, new Long(value)}, null, changeQuickRedirect, true, 1558, new Class[]{String.class, String.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The long-to-float cast keeps whole numbers exact only up to 2^24 (16,777,216);
        // 16,777,217 is stored as 16,777,216.
        MMKV mmkv = getMmkv(fileName);
        // Stored as a float, as getFloat and getAll read the Float-typed key.
        return mmkv.encode(buildTypedKey(Float.class, key), (float) value);
    }

    public static float getFloat(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1559, new Class[]{String.class, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // Reads key@Float, the slot putLongFloatKey fills; returns 0.0f when absent.
        return mmkv.decodeFloat(buildTypedKey(Float.class, key), 0.0f);
    }

    public static boolean putDouble(String fileName, String key, double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, new Double(value)}, null, changeQuickRedirect, true, 1560, new Class[]{String.class, String.class, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        // Doubles go under key@Double with full precision, separate from the Float slot.
        return mmkv.encode(buildTypedKey(Double.class, key), value);
    }

    public static double getDouble(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1561, new Class[]{String.class, String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        MMKV mmkv = getMmkv(fileName);
        return mmkv.decodeDouble(buildTypedKey(Double.class, key), 0.0d);
    }

    public static boolean putString(String fileName, String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, value}, null, changeQuickRedirect, true, 1562, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MMKV mmkv = getMmkv(fileName);
        return mmkv.encode(buildTypedKey(String.class, key), value);
    }

    public static String getString(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1563, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        MMKV mmkv = getMmkv(fileName);
        // Unlike the numeric getters, no fallback value is supplied here.
        return mmkv.decodeString(buildTypedKey(String.class, key));
    }

    public static Map<String, Object> getAll(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1564, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        MMKV mmkv = getMmkv(fileName);
        String[] allKeys = mmkv.allKeys();
        Map<String, Object> hashMap = new HashMap<>();
        if (allKeys != null && allKeys.length > 0) {
            for (String storedKey : allKeys) {
                // Keys without an "@" are skipped, as are keys whose last segment is not one of
                // the six type names.
                if (storedKey.contains("@")) {
                    // split drops trailing empty strings, so "x@" yields only ["x"]: baseKey
                    // becomes empty and typeName "x" falls to default, skipping it.
                    String[] split = storedKey.split("@");
                    StringBuffer stringBuffer = new StringBuffer();
                    // The parts before the last "@" are joined back with "@".
                    for (int i = 0; i < split.length - 1; i++) {
                        if (i > 0) {
                            stringBuffer.append("@");
                        }
                        stringBuffer.append(split[i]);
                    }
                    // Example: "a@b@Long" splits to ["a","b","Long"], giving baseKey "a@b" and
                    // typeName "Long"; getLong then rebuilds "a@b@Long" to read the value.
                    String baseKey = stringBuffer.toString();
                    String typeName = split[split.length - 1];
                    // the suffix after the last "@" names the stored value type
                    switch (typeName) {
                        case "String":
                            // Each value is re-read through its typed getter and put under the
                            // base key, so a key stored under two types keeps whichever allKeys
                            // listed last.
                            hashMap.put(baseKey, getString(fileName, baseKey));
                            break;
                        case "Integer":
                            hashMap.put(baseKey, Integer.valueOf(getInt(fileName, baseKey)));
                            break;
                        case "Long":
                            hashMap.put(baseKey, Long.valueOf(getLong(fileName, baseKey)));
                            break;
                        case "Float":
                            hashMap.put(baseKey, Float.valueOf(getFloat(fileName, baseKey)));
                            break;
                        case "Boolean":
                            hashMap.put(baseKey, Boolean.valueOf(getBoolean(fileName, baseKey)));
                            break;
                        case "Double":
                            hashMap.put(baseKey, Double.valueOf(getDouble(fileName, baseKey)));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // An empty file gives an empty, mutable map rather than null.
        return hashMap;
    }

    /**
     * Returns the first typed storage key that exists for key, or an empty string when none of the
     * six suffixes match.
     */
    private static String findStoredKey(String fileName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key}, null, changeQuickRedirect, true, 1566, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        for (String candidate : new ArrayList<>(Arrays.asList(buildTypedKey(String.class, key), buildTypedKey(Long.class, key), buildTypedKey(Float.class, key), buildTypedKey(Integer.class, key), buildTypedKey(Double.class, key), buildTypedKey(Boolean.class, key)))) {
            if (getMmkv(fileName) != null && getMmkv(fileName).containsKey(candidate)) {
                return candidate;
            }
        }
        return "";
    }

    /**
     * Appends "@" plus the class's simple name, e.g. (String.class, "token") gives "token@String";
     * a key already containing that suffix anywhere is returned unchanged, so "token@String" is
     * not doubled.
     */
    public static <T> String buildTypedKey(Class<T> cls, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, key}, null, changeQuickRedirect, true, 1565, new Class[]{Class.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String suffix = "@" + cls.getSimpleName();
        if (key != null && key.contains(suffix)) {
            return key;
        }
        // A null key becomes e.g. "null@Long" through string concatenation, so all null keys share
        // one slot per type.
        return key + suffix;
    }
}

/*
 * Static helpers that build the request header sent with calls (app version, a persisted channel
 * id, device identity and build details), convert loosely typed values to numbers, read and write
 * files as serialized objects or UTF-8 text, and show toasts. Every method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect field. When that result reports
 * isSupported, the method returns the patched result, or just returns, without running its own
 * body. buildRequestHeader reads the channel id from manifest meta-data once and then keeps it in
 * a private preferences file through loadChannelId and saveChannelId. File and parse failures are
 * logged or printed rather than thrown, and readers return null, empty text or a default instead.
 */
package com.velralio.android.hotelproxy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.entity.RequestHeader;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.UUID;

public class Utils {

    /**
     * Log tag passed to LogWriter by the text and object file helpers; readObjectFile logs under
     * its own fixed tag instead.
     */
    private static final String TAG = "Utils";

    /**
     * Written by getDeviceId on each call.
     */
    private static String deviceId;

    /**
     * Patch redirect handed to PatchProxy.proxy by every method in this class, together with that
     * method's argument array and argument and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills the header's fields in a set order. Inside the try, the manifest channel is read
     * before the version, so if the package lookup throws NameNotFoundException neither Version
     * nor ChannelId is set; the device and build fields below are set in every case.
     */
    public static RequestHeader buildRequestHeader() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3557,
                new Class[0], RequestHeader.class);
        if (patchResult.isSupported) {
            return (RequestHeader) patchResult.result;
        }
        RequestHeader header = new RequestHeader();
        try {
            // Channel value taken from the application's manifest meta-data bundle, read with
            // GET_META_DATA.
            final String channel = HotelGlobalsInit.getAppContext().getPackageManager().getApplicationInfo(
                    HotelGlobalsInit.getAppContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            header.Version = HotelGlobalsInit.getAppContext().getPackageManager().getPackageInfo(HotelGlobalsInit.getAppContext().getPackageName(),
                    0).versionName;
            // A stored channel id takes precedence over the manifest value. The manifest value is
            // saved only when nothing is stored yet, so later calls keep returning the first saved
            // value even if the manifest changes.
            String sharedChannelId = loadChannelId();
            if(TextUtils.isEmpty(sharedChannelId)){
                saveChannelId(channel);
                sharedChannelId = channel;
            }
            header.ChannelId = sharedChannelId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        header.DeviceId = getDeviceId();
        // Fixed client type code; the OS version is sent as "android_" plus the release string,
        // for example "android_13".
        header.ClientType = 3;
        header.OsVersion = "android_" + Build.VERSION.RELEASE;
        header.PhoneBrand = Build.BRAND;
        header.PhoneModel = Build.MODEL;
        return header;
    }

    /**
     * An object is treated as empty if it is null, its toString is blank after trimming, or it is
     * exactly the String "null"; empty values and any parse failure both give defaultDouble.
     * Double.parseDouble ignores surrounding whitespace, so " 2.5 " gives 2.5 and "abc" gives the
     * default.
     */
    public static double toDoubleOrDefault(Object value, double defaultDouble) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value, new Double(defaultDouble)}, null,
                changeQuickRedirect, true, 3544, new Class[]{Object.class, double.class}, double.class);
        if (patchResult.isSupported) {
            return ((Double) patchResult.result).doubleValue();
        }
        if (value == null || "".equals(value.toString().trim()) || "null".equals(value)) {
            return defaultDouble;
        }
        try {
            return Double.parseDouble(value.toString());
        } catch (Exception e) {
            return defaultDouble;
        }
    }

    /**
     * Parses with a default of 0 and then truncates toward zero, so "3.9" gives 3, "-3.9" gives
     * -3, and null or unparseable input gives 0.
     */
    public static int toInt(Object value){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 3545,
                new Class[]{Object.class}, int.class);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        return Double.valueOf(Utils.toDoubleOrDefault(value,0)).intValue();
    }

    /**
     * Tries an exact integer parse first, then falls back to a double parse truncated toward zero,
     * then to defaultValue. Examples: "42" gives 42; "4.7" fails Integer.valueOf and gives 4;
     * "abc" fails both and gives the default.
     */
    public static final int toIntOrDefault(Object value, int defaultValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value, new Integer(defaultValue)}, null,
                changeQuickRedirect, true, 3543, new Class[]{Object.class, int.class}, int.class);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        if (value == null || "".equals(value.toString().trim()) || "null".equals(value)) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(value.toString());
        } catch (Exception e) {
            try {
                // Double.valueOf trims whitespace, so " 5" also lands here and gives 5. An
                // out-of-range value such as "3000000000" is clamped to Integer.MAX_VALUE by the
                // double-to-int narrowing.
                return Double.valueOf(value.toString()).intValue();
            } catch (Exception e1) {
                return defaultValue;
            }
        }
    }

    /**
     * Scales by the display density and adds 0.5 before the int cast, which rounds non-negative
     * results to the nearest pixel. Example: 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1, which
     * becomes 21.
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null,
                changeQuickRedirect, true, 3547, new Class[]{Context.class, float.class}, int.class);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        // The boolean argument is boxed as byte 1 or 0 for the patch argument array, the same way
        // showToast passes its flag.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, defaultValue ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 3554, new Class[]{String.class, boolean.class}, boolean.class);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return BasePrefUtil.getValue(key, defaultValue);
    }

    /**
     * Asks DeviceInfoUtil for the value on every call instead of reusing an earlier result; the
     * lint annotation only silences the missing-permission warning.
     */
    @SuppressLint("MissingPermission")
    public static final String getDeviceId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3540,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        deviceId = DeviceInfoUtil.getUniqueDeviceId();
        return deviceId;
    }
    /**
     * Reads from the same preferences file and key that saveChannelId writes. Returns an empty
     * string when nothing has been saved, which buildRequestHeader treats as not yet stored.
     */
    private static String loadChannelId()
    {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3558,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        SharedPreferences sharedPrefs = HotelGlobalsInit.getAppContext().getSharedPreferences("channelId", Context.MODE_PRIVATE);
        return sharedPrefs.getString("channelId", "");
    }
    /**
     * Delegates to the telephony-based id from DeviceInfoUtil, unlike getDeviceId, which uses the
     * unique device id.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceInfo(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3542,
                new Class[]{Context.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return DeviceInfoUtil.getTelephonyDeviceId(context);
    }

    /**
     * 获取随机uuid
     */
    public static String generateUuid() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3541,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // A random version-4 UUID in its standard 36-character hyphenated form, for example
        // 8-4-4-4-12 hex digits.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Uses the same emptiness rule as the number converters: null, the exact String "null", or
     * text that is blank after trimming.
     */
    public static boolean isEmptyValue(Object obj) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 3549,
                new Class[]{Object.class}, boolean.class);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (obj == null) {
            return true;
        }
        if ("null".equals(obj)) {
            return true;
        }
        return "".equals(obj.toString().trim());
    }

    public static String readRawResource(Context context, int resourceId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Integer(resourceId)}, null,
                changeQuickRedirect, true, 3548, new Class[]{Context.class, int.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        InputStream is = null;
        // Starts empty so that any failure to open or read the resource returns "" rather than
        // null.
        String name = "";
        try {
            is = context.getResources().openRawResource(resourceId);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            byte buf[] = new byte[is.available()];
            is.read(buf);
            name = new String(buf, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return name;
    }

    /**
     * Public entry point that delegates to readObjectFile.
     */
    public static Object readObjectFromFile(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3552,
                new Class[]{String.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        return readObjectFile(path);
    }

    private static Object readObjectFile(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3553,
                new Class[]{String.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        // A missing file returns null before any stream is opened.
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        // Stays null if opening, deserializing or class lookup fails; each of these is logged and
        // then null is returned.
        Object object = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            object = objectInputStream.readObject();
        } catch (FileNotFoundException fileNotFoundException) {
            LogWriter.logError("ObjectFileUtil", "", fileNotFoundException);
        } catch (IOException e) {
            LogWriter.logError("ObjectFileUtil", "", e);
        } catch (ClassNotFoundException e) {
            LogWriter.logError("ObjectFileUtil", "", e);
        } finally {
            try {
                // Closes the object stream before the underlying file stream it wraps.
                if (null != objectInputStream) {
                    objectInputStream.close();
                }
                if (null != fileInputStream) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                LogWriter.logError("ObjectFileUtil", "", e);
            }
        }
        return object;
    }

    /**
     * Returns null on any failure, for example a missing file; readRawResource returns "" in the
     * same situation.
     */
    public static String readFileToString(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3551,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream bao = null;
        String rString = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            bao = new ByteArrayOutputStream(1024);

            // Collects the file in 1024-byte chunks and decodes only once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            while ((len = fis.read(buffer)) != -1) {
                bao.write(buffer, 0, len);
            }
            fis.close();
            rString = bao.toString("UTF-8");
        } catch (Exception e) {
            LogWriter.logError(TAG, "", e);
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
                if (null != bao) {
                    bao.close();
                }
            } catch (IOException e) {
                LogWriter.logError(TAG, "", e);
            }
        }
        return rString;
    }

    /**
     * Counterpart to loadChannelId, using the same file and key.
     */
    private static void saveChannelId(String channelId)
    {
        if (PatchProxy.proxy(new Object[]{channelId}, null, changeQuickRedirect, true, 3559,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        SharedPreferences sharedPrefs = HotelGlobalsInit.getAppContext().getSharedPreferences("channelId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("channelId", channelId);
        // commit writes synchronously, so the stored channel is already persisted when
        // buildRequestHeader carries on.
        editor.commit();
    }

    /**
     * Serializes one object with Java serialization. FileOutputStream replaces any existing
     * content, and parent directories are not created here; a resulting FileNotFoundException is
     * only logged.
     */
    public static void writeObjectToFile(String path, Object saveObject) {
        if (PatchProxy.proxy(new Object[]{path, saveObject}, null, changeQuickRedirect, true, 3556,
                new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(saveObject);
        } catch (FileNotFoundException fileNotFoundException) {
            LogWriter.logError(TAG, "", fileNotFoundException);
        } catch (IOException e) {
            LogWriter.logError(TAG, "", e);
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LogWriter.logError(TAG, "", e);
            }
        }
    }

    /**
     * Unlike writeObjectToFile, creates missing parent directories and the file before writing,
     * then overwrites the file with the UTF-8 bytes of data.
     */
    public static void writeStringToFile(String path, String data) {
        if (PatchProxy.proxy(new Object[]{path, data}, null, changeQuickRedirect, true, 3550,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            File file = new File(path);
            ByteArrayInputStream bai = null;
            FileOutputStream fo = null;
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                // Copies the encoded bytes through a 1024-byte buffer into the file stream.
                bai = new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
                fo = new FileOutputStream(file);
                while ((len = bai.read(buffer)) != -1) {
                    fo.write(buffer, 0, len);
                }
            } catch (FileNotFoundException fileNotFoundException) {
                LogWriter.logError(TAG, "", fileNotFoundException);
            } catch (IOException e) {
                LogWriter.logError(TAG, "", e);
            } finally {
                try {
                    if (fo != null) {
                        fo.close();
                    }
                    if (bai != null) {
                        bai.close();
                    }
                } catch (IOException e) {
                    LogWriter.logError(TAG, "", e);
                }
            }
        } catch (Exception e) {
            // The outer catch also receives exceptions the inner block does not handle, such as
            // those from a null data argument, so this method does not propagate exceptions.
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String message, boolean isCenterType) {
        if (PatchProxy.proxy(new Object[]{context, message, isCenterType ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 3546, new Class[]{Context.class, String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Always uses the long duration; centering with zero offsets is applied only when
        // isCenterType is set.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        if (isCenterType) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * 日期转换成Json格式
     */
    public static String formatCalendarAsJsonDate(Calendar c) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 3555,
                new Class[]{Calendar.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The offset suffix is fixed text and does not depend on the Calendar's own time zone.
        // Example: 1000 ms since the epoch gives "/Date(1000+0800)/".
        return "/Date(" + c.getTimeInMillis() + "+0800)/";
    }
}

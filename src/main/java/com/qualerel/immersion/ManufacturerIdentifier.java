/*
 * Identifies the device's vendor ROM by probing system properties, keeps the answer in a
 * process-wide singleton and saves it to preferences under "manu_name". Probing uses two routes:
 * spawning a getprop shell process, and reflectively calling the hidden SystemProperties.get.
 * detectManufacturer must be called before the isX queries. Until then manufacturerName is null
 * and each query returns false. Checks run in a fixed order, and the first property found decides
 * the vendor.
 */
package com.qualerel.immersion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ManufacturerIdentifier {
    private static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";
    private static final String MANU_HUAWEI = "HUAWEI";
    private static final String MANU_MEIZU = "MEIZU";
    private static final String MANU_XIAOMI = "XIAOMI";
    private static final String MANU_OPPO = "oppo";
    private static final String MANU_VIVO = "vivo";
    /**
     * Null until detectManufacturer runs; compared exactly, case included, with the constants
     * above.
     */
    private String manufacturerName;

    private static final String MANU_UNKNOWN = "unknown";

    private boolean isManufacturer(String manu) {
        return TextUtils.equals(manufacturerName, manu);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM makes
     * that class initialization thread-safe.
     */
    public static class InstanceHolder {
        public static ManufacturerIdentifier INSTANCE = new ManufacturerIdentifier();

        private InstanceHolder() {}
    }

    public static ManufacturerIdentifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @TargetApi(16)
    public void detectManufacturer(Context context) {
        String manufacturer = "";
        SharedPreferences preferences = ImmersionUtil.getPreferences(context);
        String cacheResult = preferences.getString("manu_name", "");

        // The probes below still run. Every branch assigns a non-empty constant, so the probed
        // value always replaces this cached one and is written back.
        if (!TextUtils.isEmpty(cacheResult)) {
            Log.e("immersion tag", "manu from cache is " + cacheResult);
            this.manufacturerName = cacheResult;
        }

        // Order decides ties: a device exposing more than one of these properties is labelled by
        // the earliest check.
        if (hasSystemProperty(PROP_MIUI_VERSION)) {
            manufacturer = MANU_XIAOMI;
        } else if (hasSystemProperty(PROP_EMUI_VERSION)) {
            manufacturer = MANU_HUAWEI;
        }else if(getDisplayId().toLowerCase().contains("flyme")){
            manufacturer = MANU_MEIZU;
        }else if(hasSystemProperty(PROP_OPPO_VERSION)){
            manufacturer = MANU_OPPO;
        }else if(hasSystemProperty(PROP_VIVO_VERSION)){
            manufacturer = MANU_VIVO;
        }else {
            manufacturer = MANU_UNKNOWN;
        }

        if (!TextUtils.isEmpty(manufacturer)) {
            this.manufacturerName = manufacturer;
            Log.e("immersion tag", "manu is " + this.manufacturerName);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("manu_name", manufacturer);
            // commit writes synchronously on the calling thread and returns a success flag, which
            // is ignored here.
            editor.commit();
        }
    }

    // Reads a system property through the "getprop" shell command.
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Only the first output line is read. A missing property yields null or empty text,
            // and hasSystemProperty treats both as absent.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The finally block closes the reader again. A second close on a closed BufferedReader
            // has no effect, and destroy then ends the child process.
            input.close();
        } catch (IOException ex) {
            line = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    private static String getSystemPropertyOrDefault(String key, String def) {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored. Any failure here returns
            // def: a missing class, a missing method, an access error or an invocation error.
            return (String) get.invoke(systemProperties, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean hasSystemProperty(String propName) {
        return !TextUtils.isEmpty(getSystemProperty(propName));
    }



    public static String getDisplayId() {
        return getSystemPropertyOrDefault("ro.build.display.id", "");
    }

    public boolean isXiaomi() {
        return isManufacturer(MANU_XIAOMI);
    }

    public boolean isMeizu() {
        return isManufacturer(MANU_MEIZU);
    }

    public boolean isHuawei() {
        return isManufacturer(MANU_HUAWEI);
    }

    public boolean isOppo() {
        return isManufacturer(MANU_OPPO);
    }

    public boolean isVivo() {
        return isManufacturer(MANU_VIVO);
    }
}

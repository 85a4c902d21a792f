/*
 * Gathers device, screen, network, locale and root-status values as strings through static
 * getters. The screen values share static fields that initScreenMetrics fills in one pass. Each
 * screen getter calls it lazily while its own field is still zero or empty, so the first call
 * fills all of them. The operator name is read only when privacy consent is reported, and it is
 * cached after a non-null read. Device identifiers and raw network info come from DeviceInfoUtil.
 */
package com.velralio.android.tracelessdot.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velralio.base.utils.DeviceInfoUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoUtils {

    /**
     * These are the network codes getNetworkType returns. "99" is returned when the reported
     * network type is -1.
     */
    private static final String CODE_UNKNOWN = "99";
    private static final String CODE_WIFI = "1";
    private static final String CODE_2G = "2";
    private static final String CODE_3G = "3";
    private static final String CODE_4G = "4";
    private static final String CODE_5G = "5";
    private static String operatorName;

    public static String getRealResolution(Context context) {
        // A failed init leaves the fields at 0, so every later call retries and the result can
        // read "0*0".
        if (realWidth == 0 || realHeight == 0) {
            initScreenMetrics(context);
        }
        return realWidth + "*" + realHeight;
    }


    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceInfoCode(Context context) {
        return DeviceInfoUtil.getTelephonyDeviceId(context);
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceKey(Context context) {
        return DeviceInfoUtil.getMacAddress(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType() {
        String retNetType = "";
        DeviceInfoUtil.NetworkEntity entity = DeviceInfoUtil.getNetworkInfo();
        // Type 1 counts as Wi-Fi and -1 as unknown. Every other type is classified by subtype, and
        // any subtype not listed below, including 0, falls to the 3G code.
        if (entity.networkType == 1) {
            return CODE_WIFI;
        }
        if (entity.networkType == -1) {
            return CODE_UNKNOWN;
        }
        switch (entity.networkSubtype) {
            case 7: // 1xRTT
            case 4: // CDMA
            case 2: // EDGE
            case 1: // GPRS
                retNetType = CODE_2G;
                break;
            case 13: // LTE
                retNetType = CODE_4G;
                break;
            case 20: // NR
                retNetType = CODE_5G;
                break;
            default:
                retNetType = CODE_3G;
        }
        return retNetType;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static List<String> getPathEntries() {
        // PATH is split on ':'. An unset PATH gives an empty list, so checkSuInPath then finds
        // nothing.
        if (System.getenv("PATH") != null) {
            return Arrays.asList(System.getenv("PATH").split(":"));
        } else {
            return new ArrayList<String>();
        }
    }

    private static int screenWidth;
    private static int screenHeight;
    private static int realWidth;
    private static int realHeight;
    private static String density;
    private static String screenHeightDp;

    public static String getDensity(Context context) {
        if (TextUtils.isEmpty(density)) {
            initScreenMetrics(context);
        }
        return density;
    }

    public static String getScreenResolution(Context context) {
        if (screenWidth == 0 || screenHeight == 0) {
            initScreenMetrics(context);
        }
        return screenWidth + "*" + screenHeight;
    }

    public static String getOperatorName(Context context) {
        // Without privacy consent no telephony query is made, "" is returned and nothing is
        // cached.
        if (DeviceInfoUtil.isPrivacyAgreed(context)) {

            // The result is cached only after a non-null read, so a missing TelephonyManager or a
            // null operator string makes the next call try again.
            if (operatorName == null) {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                operatorName = telephonyManager != null ? telephonyManager.getSimOperator() : null;
                if (operatorName == null) {
                    return "";
                }
                // The listed operator codes become short labels. Any other value, including "", is
                // cached and returned unchanged.
                switch (operatorName) {
                    case "46000":
                    case "46002":
                    case "46007":
                        operatorName = "cm";
                        break;
                    case "46001":
                    case "46006":
                        operatorName = "cu";
                        break;
                    case "46003":
                    case "46005":
                    case "46011":
                        operatorName = "ct";
                        break;
                    default:
                        break;
                }
            }
            return operatorName;
        } else {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceInfoUtil.getDeviceId();
    }

    public static String getTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset ignores daylight saving, and integer division drops partial hours. UTC+8
        // gives 28800000 ms, then 480 minutes, then "+8". UTC+5:30 gives 330 minutes and "+5".
        // UTC-3:30 gives -210, flipped to 210, then "-3".
        int offsetInMinits = tz.getRawOffset() / 60000;
        char symbol;
        if (offsetInMinits < 0) {
            symbol = '-';
            offsetInMinits = -offsetInMinits;
        } else {
            symbol = '+';
        }
        StringBuffer sbf = new StringBuffer();
        sbf.append(symbol);
        sbf.append(Integer.toString(offsetInMinits / 60));
        return sbf.toString();
    }

    public static String getScreenHeightDp(Context mContext) {
        if (TextUtils.isEmpty(screenHeightDp)) {
            initScreenMetrics(mContext);
        }
        return screenHeightDp;
    }

    /**
     * getMetrics gives the app's display area while getRealSize gives the full display, so the two
     * resolutions can differ by the system bars. An exception part way through leaves the later
     * fields unset.
     */
    private static void initScreenMetrics(Context context) {
        try {
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = mWindowManager.getDefaultDisplay();
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mDisplay.getMetrics(mDisplayMetrics);
            screenWidth = mDisplayMetrics.widthPixels;
            screenHeight = mDisplayMetrics.heightPixels;
            DecimalFormat df = new DecimalFormat("0.00");
            density = df.format(mDisplayMetrics.density);
            // DecimalFormat follows the default locale, so a comma separator is turned into a dot.
            // Density 2.75 gives "2.75", and a 2340 px height gives 2340 / 2.75 = 850.909...,
            // written "850.91".
            density = density.replace(",", ".");
            screenHeightDp = df.format(screenHeight / mDisplayMetrics.density);
            screenHeightDp = screenHeightDp.replace(",", ".");

            Point point = new Point();
            mDisplay.getRealSize(point);
            realWidth = point.x;
            realHeight = point.y;
        } catch (Exception e) {
        }
    }

    /**
     * Returns true if an executable su exists in a fixed system directory or in any PATH
     * directory. The fixed directories are checked first.
     */
    public static boolean isRooted() {
        return checkSuBinary() || checkSuInPath();
    }

    private static boolean checkSuBinary() {

        /*
         * Common places where the su binary is.
         * Note that this is not a comprehensive list of the known su binary
         * locations.
         */
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i] + "su");
                // A file that exists but cannot be executed does not count. Any exception ends the
                // scan with false.
                if (file.exists()) {
                    if (file.canExecute()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean checkSuInPath() {

        List<String> pathList = getPathEntries();
        try {
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i), "su");
                if (file.exists()) {
                    if (file.canExecute()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}

/*
 * Reads system values: Android ID, boot time, the mock-location setting, the current process name
 * and screen brightness. Static methods fetch their context on every call, while instance methods
 * use the context captured when the lazily created singleton is built. Failures become sentinel
 * return values rather than thrown exceptions.
 */
package com.ly.sec.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;

/**
 * 系统信息：设备标识、启动时间、虚拟定位、进程名称、屏幕亮度
 */
public class SystemInfo2 {

    /**
     * 上下文
     */
    private Context context = null;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SystemInfo2 instance = null;

    private SystemInfo2() {
        try {
            // Captured once; if null here, getScreenBrightness keeps returning -1 and
            // getProcessName keeps returning an empty string.
            context = AppContextHolder.appContext;
        } catch (Exception ex) {
            // 异常暂不处理
        }
    }

    public static SystemInfo2 getInstance() {
        if (null == instance) {
            synchronized (SystemInfo2.class) {
                if (null == instance) {
                    instance = new SystemInfo2();
                }
            }
        }
        return instance;
    }

    /**
     * Takes its context from BaseApplication, unlike the other methods, which use
     * AppContextHolder.
     */
    public static String getDeviceId() {
        return DeviceInfoUtil.getAndroidId(BaseApplication.getContext());
    }

    /**
     * 获取设备启动的时间
     *
     * @return
     */
    public static long getBootTime() {
        // Subtracts milliseconds since boot, sleep included, from wall-clock time: now 1,000,000
        // minus 400,000 elapsed gives a boot time of 600,000; changing the clock shifts it.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * 是否开启了虚拟定位
     *
     * @return 0:否或上下文为空  1:是
     */
    public static int isMockLocationEnabled() {
        Context context = AppContextHolder.appContext;

        if (null == context) {
            return 0;
        }

        // A missing setting defaults to 0, and any nonzero value maps to 1.
        return (Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) ? 1 : 0;
    }

    /**
     * 获取当前进程名称
     *
     * @return 当前进程的名称，获取不到时为空字符串
     */
    private String getProcessName() {
        String strOut = "";

        try {
            int pId = android.os.Process.myPid();
            if (null == context) {
                return strOut;
            }

            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pId) {
                    strOut = appProcess.processName;
                    if (null != strOut) {
                        break;
                    }
                    // A matching entry with a null name resets to empty and scanning continues;
                    // any exception leaves the empty string.
                    strOut = "";
                }
            }

        } catch (Exception ex) {
            // 异常暂不处理
        }

        return strOut;
    }

    /**
     * 获取当前系统屏幕亮度值
     *
     * @return 屏幕亮度；上下文为空或读取失败时 -1，无权限时 -1001
     */
    public final int getScreenBrightness() {
        if (null == context) {
            return -1;
        }

        int iOut = -1;

        try {
            // With no default, a missing setting throws and is caught below, leaving -1; the
            // SecurityException handler comes first, so it takes precedence.
            iOut = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (SecurityException ex) {
            iOut = -1001;
        } catch (Exception ex) {
            // 异常暂不处理
        }

        return iOut;
    }
}

/*
 * Logging helpers that write to android.util.Log only when IConfig.isDebug() is true, so release
 * builds print nothing through them. logError is the common sink that e and logExceptionOf call.
 * logException also passes exceptions logged at level 0 or above to recordException under the
 * exception's class name. stackTraceToString turns a chain of causes into one string.
 */
package com.velralio.android.hotelproxy.common;

import android.content.Context;
import android.util.Log;

import com.velralio.android.hotelproxy.config.IConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 记录错误日志
 */
public class LogWriter {

    public static final String TAG = "LogWriter";

    public static final int LEVEL_MIN = -2;
    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    private static final String RANDOM_ID_QUERY = "?randomId=%1$s";// 加上随机id
    public static Context context;

    public static long lastLogTime = 0;


    public static final String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace already prints the "Caused by" sections, so each cause is printed again
        // as its own trace. For A caused by B, the output is A's trace including B, followed by
        // B's trace.
        while (throwable != null) { // 保存所有异常信息
            throwable.printStackTrace(pw);
            throwable = throwable.getCause();
        }
        String erroradv = sw.toString();
        pw.close();
        return erroradv;
    }

    public static final void logException(String location, int level, Exception e) {
        if (IConfig.isDebug()) {
            Log.e(location, "", e);
        }
        // With LEVEL_NONE at -1, levels 0 and 1 are recorded and levels -1 and -2 are not. The
        // debug log above is written regardless of level.
        if (level > LEVEL_NONE) {
            recordException(e.getClass().getName(), e);
        }
    }

    public static final void logRequestError(String location, int level, String modular,
                                             Exception e) {
        // Only the location and exception reach the log. Nothing is recorded here, whatever the
        // level.
        if (IConfig.isDebug()) {
            Log.e(location, "", e);
        }
    }

    public static final void logError(String location, String tip, Throwable e) {
        if (IConfig.isDebug()) {
            Log.e(location, tip, e);
        }
    }


    /**
     * An error with its throwable, as logError writes it.
     */
    public static final void e(String location, String tip, Throwable e) {
        logError(location, tip, e);
    }

    public static void recordException(String exceptionName, Throwable ex) {
    }

    public static final void recordError(String exceptionName, String exceptionMessage, int rmLayerIndex) {

    }

    public static final void logExceptionOf(Exception exception, int paramsType) {
        // Logs under LogWriter's own TAG, not the caller's location. logError checks the debug
        // flag again.
        if (IConfig.isDebug()) {
            logError(TAG, "", exception);
        }
    }
}

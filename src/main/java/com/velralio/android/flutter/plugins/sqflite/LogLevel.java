/*
 * Reads a log level from a Flutter method call and tests it against ordered thresholds: 0 none, 1
 * SQL, 2 verbose.
 */
package com.velralio.android.flutter.plugins.sqflite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodCall;

public class LogLevel {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_SQL = 1;
    public static final int LEVEL_VERBOSE = 2;

    public static Integer getLogLevel(MethodCall call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, null, changeQuickRedirect, true, 771,
                new Class[]{MethodCall.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns null when the argument is absent; a non-Integer value throws ClassCastException.
        return (Integer) call.argument(Constant.LOG_LEVEL);
    }

    /**
     * The thresholds are cumulative: level 2 passes both this check and isVerboseEnabled, while
     * level 1 passes only this one.
     */
    public static boolean isSqlEnabled(int logLevel) {
        return logLevel >= LEVEL_SQL;
    }

    public static boolean isVerboseEnabled(int logLevel) {
        return logLevel >= LEVEL_VERBOSE;
    }

}

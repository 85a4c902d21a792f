/*
 * Submits exception-monitor traces at level "2" under the module name "bombTracer". The data is a
 * response body serialised with JsonHelper, a raw command, or one of two fixed messages for an
 * empty clipboard or illegal content. Each method builds and submits its own monitor, so calls are
 * independent and keep no state.
 */
package com.qualerel.android.module.bombscreen;

import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;
import com.qualerel.lib.core.encode.json.JsonHelper;

public class BombTracer {
    private final static String TAG = "bombTracer";

    /**
     * A null body is skipped, so no trace is sent for it.
     */
    public static void traceResBody(BombScreenResBody body) {
        if (body == null) {
            return;
        }

        TraceClient
                .createMonitor(ExceptionMonitor.class)
                .setLevel(String.valueOf(2))
                .setModuleName(TAG)
                .setData(JsonHelper.getInstance().toJson(body))
                .submit();
    }

    public static void traceEmptyClipboard() {
        TraceClient
                .createMonitor(ExceptionMonitor.class)
                .setLevel(String.valueOf(2))
                .setModuleName(TAG)
                .setData("empty clipboard")
                .submit();
    }


    public static void traceIllegalContent() {
        TraceClient
                .createMonitor(ExceptionMonitor.class)
                .setLevel(String.valueOf(2))
                .setModuleName(TAG)
                .setData("illegal content")
                .submit();
    }

    /**
     * The command is sent as the trace data exactly as given, with no serialisation.
     */
    public static void traceCommand(String command) {
        TraceClient
                .createMonitor(ExceptionMonitor.class)
                .setLevel(String.valueOf(2))
                .setModuleName(TAG)
                .setData(command)
                .submit();
    }
}

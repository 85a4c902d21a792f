/*
 * Echoes each log into the JavaScript console of the bridge's WebView as the text
 * "type,summary,details". The key and time fields are not sent.
 */
package com.qualerel.android.module.webapp.plugin.log;

import android.os.Build;

import com.qualerel.simplebridge.BridgeEnv;

import java.net.URLEncoder;

/**
 * 日志输出控制台
 */

public class LogCat4Webapp implements IWebappLogCat {

    public static final String TAG = "webapp";
    private static LogCat4Webapp instance;

    public static synchronized LogCat4Webapp getInstance() {
        if (instance == null) {
            instance = new LogCat4Webapp();
        }
        return instance;
    }

    @Override
    public void log(BridgeEnv env, LogCatManger.ELogType type, String summary, String details, String key) {
        log(env, new WebappLog(type, summary, details, key));
    }

    @Override
    public void log(BridgeEnv env, WebappLog webappLog) {
        // Without an env there is no WebView to print into, so the log is dropped.
        if (env == null || webappLog == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // URLEncoder turns spaces into '+', which decodeURIComponent would leave as '+',
                // so each '+' is rewritten to %20. A literal plus was already encoded as %2B and
                // is unaffected. evaluateJavascript exists from API 19 on, and older devices run
                // the same script through loadUrl.
                env.webView.evaluateJavascript(
                        "javascript:window.console.log(decodeURIComponent(\"" +
                                URLEncoder.encode(webappLog.type.toString() + "," + webappLog.summary + "," + webappLog.details, "UTF-8").replaceAll("\\+", "%20") +
                                "\"))", null);
            } else {
                env.webView.loadUrl(
                        "javascript:window.console.log(decodeURIComponent(\"" +
                                URLEncoder.encode(webappLog.type.toString() + "," + webappLog.summary + "," + webappLog.details, "UTF-8").replaceAll("\\+", "%20") +
                                "\"))");
            }
        } catch (Exception e) {

        }

    }
}

// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSWebChromeClient, which is not served.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView webView, int newProgress) {
    }
}

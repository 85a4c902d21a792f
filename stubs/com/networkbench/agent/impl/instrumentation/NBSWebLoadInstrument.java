// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument, which is not served.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}

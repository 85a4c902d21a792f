// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSWebViewClient, which is not served.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}

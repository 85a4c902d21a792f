package com.qualerel.android.module.webapp.utils.handler;

import android.os.Handler;

import com.qualerel.android.module.webapp.activity.web.WebViewLayout;
import com.qualerel.webview.WebView;

/**
 * A host of a web page: its web view, the layout around it and the handler that takes the
 * page's messages on the main thread.
 */
public interface IWebapp {
    WebView getWebView();

    WebViewLayout getWebViewLayout();

    Handler getWebappMsgHandler();
}

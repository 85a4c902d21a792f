/*
 * Describes one page request: its method, headers, URL and origin flags.
 */
package com.qualerel.webview;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {

    String getMethod();

    Map<String, String> getRequestHeaders();

    Uri getUrl();

    boolean hasGesture();

    boolean isForMainFrame();
}

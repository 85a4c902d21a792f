/*
 * Receives the details of each download a web page starts.
 */
package com.qualerel.webview;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

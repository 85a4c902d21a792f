/*
 * Adapts this package's DownloadListener to the platform android.webkit.DownloadListener, so a
 * WebView download start reaches it with all five arguments unchanged.
 */
package com.qualerel.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadListenerProxy implements android.webkit.DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No null check is made on this field; if it is null when a download starts, onDownloadStart
     * throws NullPointerException.
     */
    public DownloadListener downloadListener;

    public DownloadListenerProxy(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 37664, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}

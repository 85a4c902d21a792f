/*
 * Turns each DownloaderResponse callback into a new DownloaderObj that holds a status code and the
 * callback's arguments, then hands it to DownloaderHandler.dispatch. Progress calls are
 * rate-limited through lastReportTime and the configured progress interval, while the other
 * callbacks are forwarded every time. The codes set here must match the cases in
 * DownloaderStatusRunnable: 256 started, 512 connecting, 768 connected, 1024 downloading, 1280
 * completed, 1536 paused, 1792 canceled, 2048 failed.
 */
package com.qualerel.batchloader.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.batchloader.LoaderConfig;
import com.qualerel.batchloader.download.DownloaderResponse;
import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

public class DownloaderResponseImpl implements DownloaderResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final DownloaderHandler handler;
    private final LoaderConfig config;

    /**
     * Time in milliseconds of the last progress event passed on. It starts at construction time,
     * so progress is dropped until the interval has passed since this object was made.
     */
    private long lastReportTime;

    public DownloaderResponseImpl(DownloaderHandler handler, LoaderConfig config) {
        this.handler = handler;
        this.config = config;
        lastReportTime = System.currentTimeMillis();
    }

    @Override
    public void onStarted(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32933, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh object per event means the posted runnable reads the values fixed at the time of
        // this call, not values overwritten by a later event.
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(256);
        obj.setUrl(url);
        handler.dispatch(obj);
    }

    @Override
    public void onConnecting(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32934, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(512);
        obj.setUrl(url);
        handler.dispatch(obj);
    }

    @Override
    public void onConnected(String url, long timestamp, long contentLength, boolean isResumable, HttpURLConnection connection) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, while its
        // declared type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{url, new Long(timestamp), new Long(contentLength), new Byte(isResumable ? (byte)1 : (byte)0), connection}, this, changeQuickRedirect, false, 32935, new Class[]{String.class, Long.TYPE, Long.TYPE, Boolean.TYPE, HttpURLConnection.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(768);
        obj.setUrl(url);
        obj.setConnectTime(timestamp);
        obj.setContentLength(contentLength);
        obj.setResumable(isResumable);
        obj.setConnection(connection);
        handler.dispatch(obj);
    }

    @Override
    public void onDownloading(String url, long downloadedSize, long contentLength, int progress) {
        if (PatchProxy.proxy(new Object[]{url, new Long(downloadedSize), new Long(contentLength), new Integer(progress)}, this, changeQuickRedirect, false, 32936, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // The comparison is strictly greater. With an interval of 500 and the last report at 1000,
        // a call at 1500 is dropped and one at 1501 is sent. Dropped calls are not queued, so the
        // listener may never see some sizes, including the last one before completion.
        if (nowTime - lastReportTime > config.getProgressInterval()) {
            DownloaderObj obj = new DownloaderObj();
            obj.setStatus(1024);
            obj.setUrl(url);
            obj.setDownloadedSize(downloadedSize);
            obj.setContentLength(contentLength);
            obj.setProgress(progress);
            handler.dispatch(obj);
            // Updated only when an event is sent, so dropped calls don't push the next report
            // further back.
            lastReportTime = nowTime;
        }
    }

    @Override
    public void onCompleted(String url, String filePath) {
        if (PatchProxy.proxy(new Object[]{url, filePath}, this, changeQuickRedirect, false, 32937, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloaderObj obj = new DownloaderObj();
        // Completion is not throttled, so it goes out even if it follows the last progress event
        // within the interval.
        obj.setStatus(1280);
        obj.setUrl(url);
        obj.setFilePath(filePath);
        handler.dispatch(obj);
    }

    @Override
    public void onPaused(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(1536);
        obj.setUrl(url);
        handler.dispatch(obj);
    }

    @Override
    public void onCanceled(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(1792);
        obj.setUrl(url);
        handler.dispatch(obj);
    }

    @Override
    public void onFailed(String url, DownloadException error) {
        if (PatchProxy.proxy(new Object[]{url, error}, this, changeQuickRedirect, false, 32940, new Class[]{String.class, DownloadException.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(2048);
        obj.setUrl(url);
        obj.setError(error);
        handler.dispatch(obj);
    }
}

/*
 * Mutable holder that carries one download event's status code and its details from
 * DownloaderResponseImpl to the dispatching runnable. Each event fills only the fields its status
 * needs. The rest keep Java defaults (null, 0 or false), so a reader must choose which fields to
 * read by status.
 */
package com.qualerel.batchloader.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * 中间件实体
 */
public class DownloaderObj {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Code read by DownloaderStatusRunnable to choose the listener call. For example, 1024 leads
     * to onDownloading and 2048 to onFailed.
     */
    private int status;
    private String url;
    private String filePath;
    private long connectTime;
    private long contentLength;
    private long downloadedSize;
    /**
     * Stored exactly as given to onDownloading; it is neither computed nor range-checked here.
     */
    private int progress;
    private boolean resumable;
    /**
     * Filled only for status 768 events, by DownloaderResponseImpl.onConnected.
     */
    private HttpURLConnection connection;
    private DownloadException error;

    public HttpURLConnection getConnection() {
        return connection;
    }

    public DownloadException getError() {
        return error;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public boolean isResumable() {
        return resumable;
    }

    public String getUrl() {
        return url;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void setError(DownloadException error) {
        this.error = error;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }
}

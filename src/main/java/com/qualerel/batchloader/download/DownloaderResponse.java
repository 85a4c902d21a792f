package com.qualerel.batchloader.download;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * Events that a Downloader reports for its task key.
 */
public interface DownloaderResponse {

    void onStarted(String url);

    void onConnecting(String url);

    void onConnected(String url, long timestamp, long contentLength, boolean isResumable, HttpURLConnection connection);

    void onDownloading(String url, long downloadedSize, long contentLength, int progress);

    void onCompleted(String url, String filePath);

    void onPaused(String url);

    void onCanceled(String url);

    void onFailed(String url, DownloadException error);

    /**
     * Told when a download has ended (paused, canceled, completed or failed).
     */
    interface IOver {
        void onOver(String handleKey);
    }
}

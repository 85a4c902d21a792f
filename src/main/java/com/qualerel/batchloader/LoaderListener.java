package com.qualerel.batchloader;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * Events of one download, delivered on the main thread by DownloaderHandler. The first argument is
 * the key that LoaderExecutor.download returned.
 */
public interface LoaderListener {

    void onStarted(String url);

    void onConnecting(String url);

    void onConnected(String url, long connectTime, long contentLength, boolean isResumable, HttpURLConnection connection);

    void onDownloading(String url, long downloadedSize, long contentLength, int progress);

    void onPaused(String url);

    void onCanceled(String url);

    void onCompleted(String url, String filePath);

    void onFailed(String url, DownloadException exception);
}

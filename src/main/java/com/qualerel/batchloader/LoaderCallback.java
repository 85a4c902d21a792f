/*
 * Adapter over LoaderListener: each of its eight callbacks is overridden with an empty body, so a
 * subclass overrides only the events it needs and the rest do nothing.
 */
package com.qualerel.batchloader;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * LoaderListener with empty callbacks, so a caller overrides only the events it handles.
 */
public abstract class LoaderCallback implements LoaderListener {

    @Override
    public void onStarted(String url) {
    }

    @Override
    public void onConnecting(String url) {
    }

    /**
     * The connection passed here is left untouched, so a subclass that ignores this event does not
     * affect the download.
     */
    @Override
    public void onConnected(String url, long connectTime, long contentLength, boolean isResumable, HttpURLConnection connection) {
    }

    @Override
    public void onDownloading(String url, long downloadedSize, long contentLength, int progress) {
    }

    @Override
    public void onPaused(String url) {
    }

    @Override
    public void onCanceled(String url) {
    }

    @Override
    public void onCompleted(String url, String filePath) {
    }

    @Override
    public void onFailed(String url, DownloadException exception) {
    }
}

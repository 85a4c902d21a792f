/*
 * Reports how the first connection of a download ends: connected, with its total length, range
 * support and open connection, or paused, canceled or failed.
 */
package com.qualerel.batchloader.connect;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

public interface ConnectListener {

    void onConnecting();

    void onConnected(long time, long totalLength, boolean isResumable, HttpURLConnection connection);

    void onConnectPaused();

    void onConnectCanceled();

    void onConnectFailed(DownloadException exception);
}

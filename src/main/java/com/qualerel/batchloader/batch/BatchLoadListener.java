package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.error.DownloadException;

/**
 * Events of the batch tasks, each with the batch id.
 */
public interface BatchLoadListener {

    void onLoadProgress(int id, long currentLength, long totalLength);

    void onLoadCompleted(int id);

    void onLoadPaused(int id);

    void onLoadCanceled(int id);

    void onLoadFailed(int id, DownloadException exception);
}

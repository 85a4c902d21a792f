package com.qualerel.batchloader.batch;

/**
 * Downloads one batch (byte range) of a file.
 */
public interface BatchLoadTask extends Runnable {

    int status();

    void pause();

    void cancel();
}

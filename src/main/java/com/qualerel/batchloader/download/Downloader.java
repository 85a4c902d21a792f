package com.qualerel.batchloader.download;

/**
 * One download run, started once by LoaderExecutor and stopped by pause or cancel.
 */
public interface Downloader {

    void start();

    void pause();

    void cancel();
}

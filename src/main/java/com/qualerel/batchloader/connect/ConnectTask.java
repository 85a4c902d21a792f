package com.qualerel.batchloader.connect;

/**
 * The first request of a download, which learns the length and whether ranges are served.
 */
public interface ConnectTask extends Runnable {

    int status();

    void cancel();

    void pause();
}

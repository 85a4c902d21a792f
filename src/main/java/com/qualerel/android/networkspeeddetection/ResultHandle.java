package com.qualerel.android.networkspeeddetection;

/**
 * Told by NetworkDetection after each probe (step) and once every expected probe has reported
 * (handle).
 */
public interface ResultHandle {
    void handle(ResultHolder holder);

    void step(ResultHolder holder);
}

package com.qualerel.android.networkspeeddetection;

/**
 * Told the outcome of a speed detection: the probes (a JSON array of trail entries) and the route
 * speeds.
 */
public interface SpeedTestListener {
    void onSpeedResult(String result);

    void onDetectionResult(String result);
}

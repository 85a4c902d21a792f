package com.qualerel.trend;

/**
 * Settings of the trend upload.
 */
public interface TrendController {

    int discard();

    int perMax();

    /** Milliseconds between timed uploads. */
    long space();
}

package com.qualerel.trend;

import com.qualerel.trend.entity.TrendPoint;

/**
 * Collects trend points and sends them.
 */
public interface IProcessor {

    /** The app came to the foreground. */
    void start();

    /** The app went to the background. */
    void stop();

    /** Keeps the point for the next batch. */
    void post(TrendPoint point);

    /** Sends the point at once. */
    void commit(TrendPoint point);

    /** Sends the kept points. */
    void commitAll();
}

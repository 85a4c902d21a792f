package com.qualerel.logsender.trace;

/**
 * One monitor item for RealReporter: its level decides whether it is sent, its data goes into the
 * batch.
 */
public interface IMonitor {

    int getDataLevel();

    Object getData();
}

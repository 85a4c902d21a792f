package com.qualerel.logsender;

/**
 * Takes records and sends them while recording runs.
 */
public interface IRecorder<T> {

    void record(T record);

    void startRecord();

    void stopRecord();
}

package com.qualerel.android.module.trace.entity;

/**
 * One location source's log (the SDK's or the server's) in a location trace: its data as JSON,
 * its start and end time in milliseconds as text, and its result code.
 */
public class LocationCommonResult {
    public String data;
    public String startTime;
    public String endTime;
    public String resultCode;
}

package com.qualerel.logsender.trace.entity;

/**
 * The body that RealReporter sends: a batch as JSON text with a random id.
 */
public class ReqData {
    public String uuid;
    public String data;
}

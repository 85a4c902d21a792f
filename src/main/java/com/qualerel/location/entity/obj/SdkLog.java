package com.qualerel.location.entity.obj;

import java.io.Serializable;

/**
 * Log of the location SDK call: its raw answer, result code and times (ms, as text).
 */
public class SdkLog implements Serializable {
    public Object data;
    public String resultCode;
    public String startTime;
    public String endTime;
}

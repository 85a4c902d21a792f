package com.qualerel.location.entity.obj;

import java.io.Serializable;

/**
 * Log of the back-end lookup: its answer, result code and times (ms, as text).
 */
public class ServiceLog implements Serializable {
    public Object data;
    public String resultCode;
    public String startTime;
    public String endTime;
}

/*
 * Serializable record of one sensor report: text fields naming the report's page, type, level,
 * times and network, plus its samples.
 */
package com.velralio.android.hotelcontainer.collect.entity;

import java.io.Serializable;

/** One report of a page's sensor samples. */
public class SensorTraceData implements Serializable {
    public String type;
    public String level;
    public String time;
    public String localTime;
    public String networkType;
    public String pageName;
    public String cid;
    public String logId;
    public SensorUploadData sensor;
}

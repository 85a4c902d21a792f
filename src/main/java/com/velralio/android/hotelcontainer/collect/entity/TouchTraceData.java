/*
 * Serializable record of one touch report, with SensorTraceData's text fields but a list of touch
 * uploads in place of one sensor.
 */
package com.velralio.android.hotelcontainer.collect.entity;

import java.io.Serializable;
import java.util.List;

/** One report of a page's touches. */
public class TouchTraceData implements Serializable {
    public String type;
    public String level;
    public String time;
    public String localTime;
    public String networkType;
    public String pageName;
    public String cid;
    public String logId;
    public List<TouchUploadData> tracks;
}

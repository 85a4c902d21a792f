package com.velralio.android.hotelcontainer.collect.entity;

import java.io.Serializable;

/** One point of a touch: when (ms, or the delta since the last point), where, how hard and how big. */
public class TouchDataTrack implements Serializable {
    public long time;
    public String x;
    public String y;
    public String size;
    public String pressure;
}

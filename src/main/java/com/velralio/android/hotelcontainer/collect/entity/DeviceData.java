package com.velralio.android.hotelcontainer.collect.entity;

import java.io.Serializable;

/** The input device a touch came from. */
public class DeviceData implements Serializable {
    public String deviceName;
    public int KeyboardType;
    public int source;
}

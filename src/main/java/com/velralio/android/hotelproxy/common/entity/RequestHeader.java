package com.velralio.android.hotelproxy.common.entity;

import java.io.Serializable;

/**
 * The client fields of a hotel request's header, named as the back end reads them
 * (see JSONConstants).
 */
public class RequestHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Version;
    public String ChannelId;
    public String DeviceId;
    public int ClientType;
    public String OsVersion;
    public String PhoneBrand;
    public String PhoneModel;
}

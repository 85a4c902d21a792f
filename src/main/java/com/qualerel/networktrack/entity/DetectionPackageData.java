package com.qualerel.networktrack.entity;

import java.util.List;

/**
 * One detection package: its items with the device, network and user details, as sent in JSON.
 */
public class DetectionPackageData {
    public List<DetectionItemData> datas;
    public String type;
    public String bid;
    public String plat;
    public String intotime;
    public String localdns;
    public String version;
    public String country;
    public String province;
    public String city;
    public String clientip;
    public String net;
    public String os;
    public String sys;
    public String model;
    public String location;
    public String deviceid;
    public String uid;
    public String isp;
    public String ua;
}

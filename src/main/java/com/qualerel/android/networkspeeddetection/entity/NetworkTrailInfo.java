package com.qualerel.android.networkspeeddetection.entity;

/**
 * One probe of a domain on one route: where it went, the device and network it went from, the HTTP
 * status and the time of each step in milliseconds (as text).
 */
public class NetworkTrailInfo {
    public String bid;
    public String st;
    public String host;
    public String url;
    public String route;
    public String ipaddr;
    public String isipv6;
    public String tls;
    public String localdns;
    public String clientip;
    public String net;
    public String isp;
    public String expensive;
    public String ua;
    public String os;
    public String model;
    public String version;
    public String deviceid;
    public String uid;
    public String location;
    public String country;
    public String province;
    public String city;
    public String status;
    public String errorcode;
    public String errorlog;
    public String resptime;
    public String dnstime;
    public String tcptime;
    public String ssltime;
    public String fptime;
    public String rptime;
}

package com.qualerel.dnsclient.entity.obj;

/**
 * One preset address: ip, r = "1" when recommended, t = the carrier type it belongs to (see
 * CarrierMatcher).
 */
public class DnsIp {
    public String ip;
    public String r;
    public String t;
}

package com.qualerel.dnsclient.preset;

/**
 * One preset address of a domain: ip, r = "1" when recommended, t = the carrier type it belongs to
 * (see CarrierMatcher).
 */
public class DnsPatch {
    public String ip;
    public String r;
    public String t;
}

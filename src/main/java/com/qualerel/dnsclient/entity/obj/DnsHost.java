/*
 * One domain of the pulled DNS pack, with its preset addresses.
 */
package com.qualerel.dnsclient.entity.obj;

import java.util.ArrayList;

public class DnsHost {
    public String domain;
    public ArrayList<DnsIp> ipList;
}

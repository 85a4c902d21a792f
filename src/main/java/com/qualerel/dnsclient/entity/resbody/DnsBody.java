package com.qualerel.dnsclient.entity.resbody;

import com.qualerel.dnsclient.entity.obj.DnsHost;

import java.util.ArrayList;

/**
 * The DNS pack pulled by DnsUpdater: the preset addresses of each domain.
 */
public class DnsBody {
    public ArrayList<DnsHost> hostList;
}

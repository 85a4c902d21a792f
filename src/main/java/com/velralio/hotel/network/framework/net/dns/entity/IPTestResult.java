/*
 * Pairs an address with its measured TTL, read and written by fastjson under the keys "IP" and
 * "TTL".
 */
package com.velralio.hotel.network.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The ping time of one IP; PingTest.TIMEOUT_TTL when it did not answer.
 */
public class IPTestResult implements Serializable {
    private static final long serialVersionUID = 1;

    @JSONField(name = "IP")
    private String ip;

    /**
     * The value is 0 until it is set, so a result that was never filled in looks like a zero time.
     */
    @JSONField(name = "TTL")
    private int ttl;

    @JSONField(name = "IP")
    public String getIp() {
        return this.ip;
    }

    @JSONField(name = "IP")
    public void setIp(String ip) {
        this.ip = ip;
    }

    @JSONField(name = "TTL")
    public int getTtl() {
        return this.ttl;
    }

    @JSONField(name = "TTL")
    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}

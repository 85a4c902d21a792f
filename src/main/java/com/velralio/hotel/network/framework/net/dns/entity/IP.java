/*
 * One candidate address of a domain, read by fastjson from the JSON keys "IP" and "SwitchStatus"
 * onto the field and accessors.
 */
package com.velralio.hotel.network.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One candidate IP of a domain.
 */
public class IP implements Serializable {
    private static final long serialVersionUID = 1;

    @JSONField(name = "IP")
    private String ip;

    /**
     * As an int, this is 0 when the JSON omits the key, and that cannot be told apart from an
     * explicit 0.
     */
    @JSONField(name = "SwitchStatus")
    private int switchStatus;

    @JSONField(name = "IP")
    public String getIp() {
        return this.ip;
    }

    @JSONField(name = "IP")
    public void setIp(String ip) {
        this.ip = ip;
    }

    @JSONField(name = "SwitchStatus")
    public int getSwitchStatus() {
        return this.switchStatus;
    }

    @JSONField(name = "SwitchStatus")
    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}

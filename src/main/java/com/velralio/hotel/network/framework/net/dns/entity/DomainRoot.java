/*
 * fastjson maps the JSON key "IPLists" to the list through the field and both accessors, whatever
 * the Java names are.
 */
package com.velralio.hotel.network.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The domain-to-IP table: one entry per domain.
 */
public class DomainRoot implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * This stays null when the JSON has no "IPLists" entry, so readers must handle null.
     */
    @JSONField(name = "IPLists")
    private List<DomainIPs> ipLists;

    @JSONField(name = "IPLists")
    public List<DomainIPs> getIPLists() {
        return this.ipLists;
    }

    @JSONField(name = "IPLists")
    public void setIPLists(List<DomainIPs> ipLists) {
        this.ipLists = ipLists;
    }
}

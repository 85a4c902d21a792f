/*
 * Carries the outcome of pinging one domain: the domain, the per-IP results and a local IP string,
 * under fastjson field names. sort orders the IP results in place by ascending TTL, and
 * DomainIPs.pingTest relies on that order when it takes the first entry as the best address.
 */
package com.velralio.hotel.network.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DomainTestResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @JSONField(name = "Domain")
    private String domain;
    @JSONField(name = "IPS")
    private List<IPTestResult> ips;
    @JSONField(name = "LocalIP")
    private String localIP;

    @JSONField(name = "Domain")
    public String getDomain() {
        return this.domain;
    }

    @JSONField(name = "IPS")
    public List<IPTestResult> getIPs() {
        return this.ips;
    }

    @JSONField(name = "LocalIP")
    public String getLocalIP() {
        return this.localIP;
    }

    @JSONField(name = "Domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @JSONField(name = "IPS")
    public void setIPs(List<IPTestResult> ips) {
        this.ips = ips;
    }

    @JSONField(name = "LocalIP")
    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    /**
     * Sorts in place by ascending TTL; for TTLs 40 and 12 the list becomes 12, 40, and a null or
     * empty list is left as it is.
     */
    public void sort() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<IPTestResult> list = this.ips;
        if (list == null || list.isEmpty()) {
            return;
        }
        Collections.sort(this.ips, new Comparator<IPTestResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(IPTestResult lhs, IPTestResult rhs) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 5865, new Class[]{IPTestResult.class, IPTestResult.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // A null entry compares equal to anything rather than throwing.
                if (lhs == null || rhs == null) {
                    return 0;
                }
                // Negative when lhs has the smaller TTL, so lower TTLs come first; for 12 and 40
                // this gives -28.
                return lhs.getTtl() - rhs.getTtl();
            }
        });
    }
}

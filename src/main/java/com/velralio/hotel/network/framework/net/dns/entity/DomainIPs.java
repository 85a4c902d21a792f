/*
 * Holds a domain with its candidate IP list, tests them, and records the address to use in
 * bestResult; the fastjson names map the fields for (de)serialization. httpTest probes the domain
 * itself and, on status 699, pins bestResult to the domain. pingTest then pings every IP, sorts
 * the results by TTL and picks the lowest, unless the HTTP probe already chose the domain. Calling
 * httpTest first matters, because pingTest reads the httpStatus it leaves behind. The bestResult
 * accessors are synchronized on the instance, so reads and writes of that field do not interleave.
 */
package com.velralio.hotel.network.framework.net.dns.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.network.framework.net.dns.HttpTest;
import com.velralio.hotel.network.framework.net.dns.PingTest;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DomainIPs implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * HTTP status that makes the domain name itself the best result.
     */
    private static final int HTTP_STATUS_SWITCH2DOMAIN = 699;
    private static final long serialVersionUID = 1;
    @JSONField(name = "BestResult")
    private String bestResult;
    @JSONField(name = "Domain")
    private String domain;
    @JSONField(name = "HttpStatus")
    private int httpStatus;
    @JSONField(name = "IPS")
    private List<IP> ips;
    @JSONField(name = "PingTestResult")
    private DomainTestResult pingTestResult;

    @JSONField(name = "BestResult")
    public synchronized String getBestResult() {
        return this.bestResult;
    }

    @JSONField(name = "Domain")
    public String getDomain() {
        return this.domain;
    }

    @JSONField(name = "IPS")
    public List<IP> getIPs() {
        return this.ips;
    }

    @JSONField(name = "PingTestResult")
    public DomainTestResult getPingTestResult() {
        return this.pingTestResult;
    }

    public void httpTest() {
        // When PatchProxy reports the call as supported, the patched code has already run and this
        // body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<IP> list = this.ips;
        if (list == null || list.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(this.domain)) {
            return;
        }
        // Skips the probe when an earlier run already chose the domain, so httpStatus keeps its
        // previous value.
        if (getBestResult() != null && this.domain.equals(getBestResult())) {
            return;
        }
        this.httpStatus = new HttpTest().testHost(this.domain);
        if (HTTP_STATUS_SWITCH2DOMAIN == this.httpStatus) {
            setBestResult(this.domain);
        }
    }

    public void pingTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.pingTestResult = new DomainTestResult();
            this.pingTestResult.setDomain(this.domain);
            List<IPTestResult> arrayList = new ArrayList<>();
            PingTest pingTest = new PingTest();
            for (IP ip : this.ips) {
                arrayList.add(pingTest.pingIp(ip.getIp(), this.domain));
            }
            this.pingTestResult.setIPs(arrayList);
            this.pingTestResult.sort();
            // httpStatus is 0 until httpTest runs, so without that call this branch always picks
            // from the ping results.
            if (this.httpStatus != HTTP_STATUS_SWITCH2DOMAIN) {
                IPTestResult result = this.pingTestResult.getIPs().get(0);
                // After the ascending sort the first entry has the lowest TTL; a TTL of 9999
                // leaves bestResult unchanged.
                if (result.getTtl() != 9999) {
                    setBestResult(result.getIp());
                }
            } else {
                setBestResult(this.domain);
            }
        } catch (Exception e) {
            RemoteService.logError("DomainIPs", e);
        }
    }

    @JSONField(name = "BestResult")
    public synchronized void setBestResult(String bestResult) {
        this.bestResult = bestResult;
    }

    @JSONField(name = "Domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @JSONField(name = "IPS")
    public void setIPs(List<IP> ips) {
        this.ips = ips;
    }
}

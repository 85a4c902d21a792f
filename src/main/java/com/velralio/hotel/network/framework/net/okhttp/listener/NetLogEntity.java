/*
 * Serializable holder for one request's network log: NetConnectListener fills in timestamps as
 * OkHttp events arrive, other fields are set through plain setters, and getLog turns the collected
 * values into a fastjson JSONObject. getLog puts durations, status, TLS version and URL at the top
 * level and descriptive fields under a nested "extend" object. Timestamp fields hold epoch
 * milliseconds, while firstPackageTime already holds a duration.
 */
package com.velralio.hotel.network.framework.net.okhttp.listener;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * Description : 网络层
 */

public class NetLogEntity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    //链接信息
    private String linkinfo;
    //错误日志
    private String errorlog;
    //错误状态
    private String errorcode;
    //域名
    private String host;
    //是否是备用域名
    private boolean isBackUpHost;
    //DNS开始
    private long dnsStartTime;
    //DNS结束
    private long dnsEndTime;
    //TCP连接开始
    private long connectStarTime;
    //TCP连接结束
    private long connectEndTime;
    //https连接开始
    private long secureConnectStartTime;
    //https连接结束
    private long secureConnectEndTime;
    //http返回状态码
    private int status;
    //首包时间
    private long firstPackageTime;
    //开始调用
    private long startCallTime;
    //结束调用
    private long endCallTime;
    //请求地址
    private String url;
    //请求path
    private String path;
    //TLS版本
    private String tlsVersion;
    //切流信息
    private String abTest = "Z";
    //域名变更
    private int hostChangeed;

    private String traceId;

    /**
     * abTest starts as "Z", so getLog reports that value whenever setAbTest is never called.
     */
    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public long getConnectEndTime() {
        return connectEndTime;
    }

    /**
     * Written by both connectEnd and connectFailed in NetConnectListener, so it marks the end of
     * the last attempt whether it succeeded or not.
     */
    public void setConnectEndTime(long connectEndTime) {
        this.connectEndTime = connectEndTime;
    }

    public long getConnectStarTime() {
        return connectStarTime;
    }

    public void setConnectStarTime(long connectStarTime) {
        this.connectStarTime = connectStarTime;
    }

    public long getDnsEndTime() {
        return dnsEndTime;
    }

    public void setDnsEndTime(long dnsEndTime) {
        this.dnsEndTime = dnsEndTime;
    }

    public long getDnsStartTime() {
        return dnsStartTime;
    }

    public void setDnsStartTime(long dnsStartTime) {
        this.dnsStartTime = dnsStartTime;
    }

    public long getEndCallTime() {
        return endCallTime;
    }

    public void setEndCallTime(long endCallTime) {
        this.endCallTime = endCallTime;
    }

    public long getFirstPackageTime() {
        return firstPackageTime;
    }

    public void setFirstPackageTime(long firstPackageTime) {
        this.firstPackageTime = firstPackageTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getSecureConnectEndTime() {
        return secureConnectEndTime;
    }

    public void setSecureConnectEndTime(long secureConnectEndTime) {
        this.secureConnectEndTime = secureConnectEndTime;
    }

    public long getSecureConnectStartTime() {
        return secureConnectStartTime;
    }

    public void setSecureConnectStartTime(long secureConnectStartTime) {
        this.secureConnectStartTime = secureConnectStartTime;
    }

    public long getStartCallTime() {
        return startCallTime;
    }

    /**
     * Set by NetConnectListener.callStart; both the first-package calculation and resptime in
     * getLog subtract from it, so it needs to be set before those values are meaningful.
     */
    public void setStartCallTime(long startCallTime) {
        this.startCallTime = startCallTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTlsVersion() {
        return tlsVersion;
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrorlog() {
        return errorlog;
    }

    public void setErrorlog(String errorlog) {
        this.errorlog = errorlog;
    }

    public String getLinkinfo() {
        return linkinfo;
    }

    public void setLinkinfo(String linkinfo) {
        this.linkinfo = linkinfo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHostChangeed() {
        return hostChangeed;
    }

    public void setHostChangeed(int hostChangeed) {
        this.hostChangeed = hostChangeed;
    }

    /**
     * isBackUpHost has only this setter; its value is read only by getLog, under extend.
     */
    public void setIsBackUpHost(boolean backUpHost) {
        isBackUpHost = backUpHost;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Builds a new JSONObject on every call without changing the entity, so it can be called again
     * after more fields are set.
     */
    public JSONObject getLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5943, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        long resptime = 0L;
        // Unlike the phase times below, this has no positivity check: if endCallTime is still 0, a
        // call started at 1000 ms gives -1000.
        resptime = endCallTime - startCallTime;
        long dnsTime = 0L;
        // Each phase counts only when both its stamps are positive, otherwise it stays 0; DNS
        // stamps of 1000 and 1030 give dnstime 30, while a reused connection with no DNS events
        // gives 0.
        if (dnsStartTime > 0 && dnsEndTime > 0) {
            dnsTime = dnsEndTime - dnsStartTime;
        }
        long tcpTime = 0L;
        // OkHttp reports connectEnd after any TLS handshake on that connection, so tcptime also
        // spans the time reported as ssltime.
        if (connectStarTime > 0 && connectEndTime > 0) {
            tcpTime = connectEndTime - connectStarTime;
        }
        long sslTime = 0L;
        if (secureConnectStartTime > 0 && secureConnectEndTime > 0) {
            sslTime = secureConnectEndTime - secureConnectStartTime;
        }
        JSONObject object = new JSONObject();
        object.put("resptime", resptime);
        object.put("dnstime", dnsTime);
        object.put("tcptime", tcpTime);
        object.put("ssltime", sslTime);
        object.put("status", status);
        // Copied as stored, since firstPackageTime already holds milliseconds measured from the
        // call start.
        object.put("fptime", firstPackageTime);
        object.put("tls", tlsVersion);
        object.put("url", url);
        JSONObject extend = new JSONObject();
        extend.put("domain", host);
        extend.put("path", path);
        extend.put("isBackUpHost", isBackUpHost);
        extend.put("linkinfo", linkinfo);
        extend.put("errorlog", errorlog);
        extend.put("errorcode", errorcode);
        extend.put("abtest", abTest);
        extend.put("hostChangeed", hostChangeed);
        extend.put("traceId",traceId);
        object.put("extend", extend);
        return object;
    }
}

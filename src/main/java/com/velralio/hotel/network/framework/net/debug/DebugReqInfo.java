/*
 * A row object for one captured network request, mapped column for column to the DEBUG_REQ_INFO
 * table by DebugReqInfoDao. Every field is a nullable Long or String, so a NULL column reads back
 * as null rather than as 0 or an empty string. toString gives a one-line summary of time, URL,
 * method and state.
 */
package com.velralio.hotel.network.framework.net.debug;

import com.velralio.base.entity.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@KeepNotProguard
public class DebugReqInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorMsg;
    private String headers;
    private String host;
    /**
     * The primary key, which stays null until insert, when DebugReqInfoDao.updateKeyAfterInsert
     * writes the new row id here.
     */
    private Long id;
    private String method;
    private String params;
    private String protocol;
    private String response;
    private String serverurl;
    private String state;
    private Long takeTime;
    /**
     * toString treats this value as milliseconds since the epoch, through new Date(long).
     */
    private Long timeStamp;

    public DebugReqInfo() {
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getHeaders() {
        return headers;
    }

    public String getHost() {
        return host;
    }

    public Long getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getResponse() {
        return response;
    }

    public String getServerurl() {
        return serverurl;
    }

    public String getState() {
        return state;
    }

    public Long getTakeTime() {
        return takeTime;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * An id set before insert is bound as _id. Leaving it null lets SQLite assign the next rowid.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setServerurl(String serverurl) {
        this.serverurl = serverurl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTakeTime(Long takeTime) {
        this.takeTime = takeTime;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5809, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // A new formatter is created on each call, and the time is rendered in the device's
        // default time zone. Locale.US fixes the digits used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Example: timeStamp 0 in a UTC zone with serverurl "/api", method "POST" and state "ok"
        // gives "00:00:00  /api  POST  ok". A null timeStamp throws when it is unboxed, while
        // other null fields print as "null".
        return dateFormat.format(new Date(this.timeStamp.longValue())) + "  " + this.serverurl + "  " + this.method + "  " + this.state;
    }

    /**
     * Sets only the key, and every other field stays null.
     */
    public DebugReqInfo(Long id) {
        this.id = id;
    }

    /**
     * The parameter order follows column ordinals 0 to 11 in DebugReqInfoDao.Properties, and
     * readEntity passes cursor values to it by position. Reordering these parameters would
     * silently swap fields on every load.
     */
    public DebugReqInfo(Long id, String protocol, String host, String serverurl, String method, String params, String headers, Long timeStamp, Long takeTime, String state, String response, String errorMsg) {
        this.id = id;
        this.protocol = protocol;
        this.host = host;
        this.serverurl = serverurl;
        this.method = method;
        this.params = params;
        this.headers = headers;
        this.timeStamp = timeStamp;
        this.takeTime = takeTime;
        this.state = state;
        this.response = response;
        this.errorMsg = errorMsg;
    }
}

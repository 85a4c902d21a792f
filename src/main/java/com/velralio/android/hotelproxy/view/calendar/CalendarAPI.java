/*
 * An enum of request descriptors for the network layer's IHusky interface, holding one endpoint
 * for the calendar info list sent as a POST body. Each constant keeps a name, a relative path, a
 * request type and a queue level, and getUrl joins the relative path onto the base URL from
 * CommonConstants on every call, so a change of base URL is picked up without touching the enum.
 */
package com.velralio.android.hotelproxy.view.calendar;

import com.velralio.android.hotelproxy.common.CommonConstants;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum CalendarAPI implements IHusky {
    getCalendarInfoList("getCalendarInfoList", "mtools/", ReqType.JAVA_POST_BODY);
    public static final String SERVER_URL_GRAY_2 = "http://203.0.113.70:8080/";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private int queneLev;
    private ReqType type;
    private String url;

    private CalendarAPI(String name, String url, ReqType type) {
        // Constants declared with three arguments get queue level 0.
        this(name, url, type, 0);
    }

    private CalendarAPI(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    public int getQueneLev() {
        return this.queneLev;
    }

    public String getName() {
        return this.name;
    }

    public ReqType getType() {
        return this.type;
    }

    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4630, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder data = new StringBuilder(CommonConstants.Server.getApiBaseUrl());
        // The stored path is appended with no separator, so the result is the base URL followed
        // directly by "mtools/".
        data.append(this.url);
        LogUtil.e("---------getUrl----" + data);
        return data.toString();
    }

    /**
     * Enum constants are single shared instances, so these setters change the values every user of
     * the constant sees.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4631, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.name + " " + this.url + " " + this.type + " queneLev:" + getQueneLev();
    }
}

/*
 * Enum of request descriptors for IHusky, each holding a name, URL, request type and queue level.
 * Its single constant, userInfo, targets AppConstants.userBaseUrl with ReqType.JAVA_POST_BODY.
 * Because enum constants are single shared instances, the public setters change the descriptor for
 * every user in the process.
 */
package com.velralio.android.hotelproxy.imageselectors;

import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum ElongAPI implements IHusky {

    userInfo(
            "userInfo",
            AppConstants.userBaseUrl, ReqType.JAVA_POST_BODY);

    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    /**
     * Constants built without a level get queue level 2.
     */
    private ElongAPI(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    private ElongAPI(String name, String url, ReqType type, int queneLev) {
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3163, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // For userInfo with the default level this gives the name, the URL and JAVA_POST_BODY
        // separated by spaces, then "queneLev:2".
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}

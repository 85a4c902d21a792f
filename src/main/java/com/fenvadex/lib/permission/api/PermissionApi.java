/*
 * Network API descriptor enum implementing IHusky, so a request can take its path, base URL,
 * request type and queue level from a single constant. Only one endpoint is defined. Because enum
 * constants are process-wide singletons, the public setters change that endpoint for every request
 * that uses it from then on.
 */
package com.fenvadex.lib.permission.api;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PermissionApi implements IHusky {
    /**
     * Path, base URL, JAVA_POST_BODY request type and queue level 3, which overrides the default
     * of 2.
     */
    getPrivacyPolicyVersion("teactivity/cdc/privacy/getInfo", "http://mobile-api.example/", ReqType.JAVA_POST_BODY, 3),// 获取隐私协议弹窗信息
    ;
    private String name;
    private String url;
    private ReqType type;
    private int queneLev;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults the queue level to 2 for constants that omit it.
     */
    private PermissionApi(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    private PermissionApi(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }


    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Replaces the base URL on the shared constant, not on a copy.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7197, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}

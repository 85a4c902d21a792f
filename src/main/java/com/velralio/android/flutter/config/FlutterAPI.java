/*
 * Enum of request definitions for the network layer. Each constant holds a name, a relative path,
 * a request type and a queue level. The three-argument constructor sets the queue level to 2 by
 * default. getUrl puts AppConstants.SERVER_URL in front of the stored path each time it is called,
 * so the stored url stays relative.
 */
package com.velralio.android.flutter.config;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 定义请求接口
 */
public enum FlutterAPI implements IHusky {

    /**
     * The only constant: a JAVA_GET request on the myelong/ path with the default queue level of
     * 2.
     */
    getHotelOrder("getHotelOrder", FlutterConstant.PATH_MYELONG, ReqType.JAVA_GET);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public setters write these fields, so a change alters the one shared constant for every
     * caller.
     */
    private String name;
    private ReqType type;
    private String url;
    private int queneLev;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {

        this.url = url;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    FlutterAPI(String mName, String mUrl, ReqType mType) {
        this(mName, mUrl, mType, 2);
    }

    FlutterAPI(String mName, String mUrl, ReqType mType, int mQueneLev) {
        setName(mName);
        setUrl(mUrl);
        setType(mType);
        setQueneLev(mQueneLev);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ReqType getType() {
        return this.type;
    }

    /**
     * 获取请求地址：服务地址加上接口路径
     */
    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Example: a stored url of "myelong/" becomes SERVER_URL followed by "myelong/"; a path
        // given to setUrl gets the same prefix.
        return AppConstants.SERVER_URL + url;
    }

    @Override
    public int getQueneLev() {
        return this.queneLev;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Uses the raw relative url rather than getUrl(), so the server prefix is missing from
        // this text.
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }

}

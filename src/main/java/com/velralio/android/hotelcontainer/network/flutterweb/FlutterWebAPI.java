/*
 * Lists Flutter-web network endpoints as enum constants that the network layer reads through
 * IHusky. Each constant supplies a name, a path prefix, a request type and a queue level. getUrl
 * prepends an environment-specific host, while getPath and getSubURL return relative forms.
 */
package com.velralio.android.hotelcontainer.network.flutterweb;

import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.config.IConfig;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum FlutterWebAPI implements IHusky {

    getFwRoute("demote/fwroute", "api/", ReqType.JAVA_POST_BODY),
    // 拉取公共js资源地址
    getJsPath("demote/getJsPath", "api/",ReqType.JAVA_POST_BODY);


    private String name;

    private String url;

    private ReqType type;

    private int queneLev;

    FlutterWebAPI(String name, String url, ReqType type) {
        // Constants declared with three arguments get queue level 2.
        this(name, url, type, 2);
    }

    FlutterWebAPI(String name, String url, ReqType type, int queneLev) {

        this.setName(name);
        this.setUrl(url);
        this.setType(type);

        this.setQueneLev(queneLev);
    }

    private boolean isAppHotelApi() {
        // Both current constants match this check, so getUrl uses the fixed hosts for them. The
        // AppConstants base applies only to constants not listed here.
        return this == getFwRoute
                || this == getJsPath;
    }

    private void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    private void setType(ReqType type) {
        this.type = type;
    }

    private void setName(String name) {
        this.name = name;
    }

    @Override
    public ReqType getType() {
        return type;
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
    public String getUrl() {
        if (isAppHotelApi()) {
            if (IConfig.isHdEnvironment()) {
                return "https://hotel-mid-hd.example/" + this.url;
            } else {
                return "https://hotel-mid.example/" + this.url;
            }
        }
        return AppConstants.tcmApiBaseUrlJ0 + this.url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return 相对路径，即 "/" 加上 url
     */
    public String getSubURL() {
        return "/" + this.url;
    }

    /**
     * @return url 与 name 拼接而成的接口路径
     */
    public String getPath() {
        // For getFwRoute this gives "api/" + "demote/fwroute" = "api/demote/fwroute", and
        // getSubURL gives "/api/".
        return this.url + this.name;
    }

    @Override
    public String toString() {
        return this.name + " " + this.url + " " + this.type + " queneLev:" + getQueneLev();
    }
}

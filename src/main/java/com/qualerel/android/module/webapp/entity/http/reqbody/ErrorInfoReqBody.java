/*
 * A flat request body of strings: the page's error code, description and failing url, plus the
 * project, domain, device, OS, network and city details.
 */
package com.qualerel.android.module.webapp.entity.http.reqbody;

/**
 * 页面加载错误上报: 页面给的错误信息, 以及由出错地址算出的项目/域名和设备、网络、城市信息
 */
public class ErrorInfoReqBody {
    public String projectName;
    public String projectId;
    public String errorCode;
    public String errorDesc;
    public String failUrl;
    public String domain;
    public String webSite;
    public String networkproviders;
    public String release;
    public String cityName;
    public String deviceName;
    public String osName;
    public String sdkInt;
}

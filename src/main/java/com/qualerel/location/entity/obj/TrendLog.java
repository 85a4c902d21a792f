/*
 * Records the outcome of one location attempt for reporting: which kind of locating ran, which SDK
 * was used, whether address details were obtained, and the status codes of both the locating step
 * and the reverse address step. Setters return this, so a caller can chain them. Each String
 * getter turns null into an empty string, so reported values are never null. Each method except
 * getType and the setters first asks the patch proxy, and returns the proxy's result when
 * isSupported is set.
 */
package com.qualerel.location.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TrendLog implements Serializable {
    /**
     * Values for the type field, set through setType.
     */
    public static final int TYPE_SDK = 0;
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_FOREIGN = 2;
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAIL = "0";
    /**
     * Values written to sdkType through setSdkType.
     */
    public static final String SDK_BAIDU = "0";
    public static final String SDK_AMAP = "1";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String serviceType;
    private String sdkType; // type=0时，高德:1，百度:0
    /**
     * Starts as RESULT_FAIL, so an untouched log reports failure, and isSuccess returns false
     * until setResult(RESULT_SUCCESS) is called.
     */
    private String result = RESULT_FAIL;  //是否成功取到地址信息
    private String tcStatus;  //当成功取到地址信息时，记录同城反向地址解析服务返回的状态码
    private String resultCode; // 定位返回的resultCode,不论是否成功获取都上报
    private String tcResultCode; // 反向地址解析返回的resultCode,不论是否成功获取都上报
    private int type; // 定位类型

    public String getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34526,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null result, for example after setResult(null), comes back as "" rather than null.
        return ensureNotNull(result);
    }

    public String getResultCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34527,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ensureNotNull(resultCode);
    }

    public String getSdkType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34529,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ensureNotNull(sdkType);
    }

    public String getServiceType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34530,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ensureNotNull(serviceType);
    }

    public String getTcResultCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34528,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ensureNotNull(tcResultCode);
    }

    public String getTcStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34531,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ensureNotNull(tcStatus);
    }

    /**
     * Unlike the other getters, this skips the patch proxy check and returns the field directly;
     * the default 0 equals TYPE_SDK.
     */
    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34532,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Compares the raw field rather than going through ensureNotNull, so null or any value
        // other than "1" gives false.
        return RESULT_SUCCESS.equals(result);
    }

    public TrendLog setResult(String result) {
        this.result = result;
        return this;
    }

    public TrendLog setResultCode(String resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public TrendLog setSdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public TrendLog setServiceType(String serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public TrendLog setTcResultCode(String tcResultCode) {
        this.tcResultCode = tcResultCode;
        return this;
    }

    public TrendLog setTcStatus(String tcStatus) {
        this.tcStatus = tcStatus;
        return this;
    }

    public TrendLog setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Shared by every String getter, so callers never receive null.
     */
    private String ensureNotNull(String value) {
        return value == null ? "" : value;
    }
}

/*
 * Stores a city and a province, each as a name and an ID, and can be serialized. Setters store
 * values as given, null included; getters first let PatchProxy supply a result and otherwise pass
 * the field through ensureNoNull, so callers receive an empty string instead of null.
 */
package com.qualerel.android.module.pay.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PermanentPlaceInfo implements Serializable {
    private String cityName;
    private String provinceName;
    private String provinceId;
    private String cityId;

    /**
     * Example: after setCityId(null), getCityId returns "", while after setCityId("12") it returns
     * "12".
     */
    public String getCityId() {
        PatchProxyResult proxyResultFirst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25591, new Class[0], String.class);
        if (proxyResultFirst.isSupported) {
            return (String) proxyResultFirst.result;
        }

        return ensureNoNull(cityId);
    }

    public String getCityName() {
        PatchProxyResult proxyResultFirst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25592, new Class[0], String.class);
        if (proxyResultFirst.isSupported) {
            return (String) proxyResultFirst.result;
        }

        return ensureNoNull(cityName);
    }

    public String getProvinceId() {
        PatchProxyResult proxyResultFirst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25593, new Class[0], String.class);
        if (proxyResultFirst.isSupported) {
            return (String) proxyResultFirst.result;
        }

        return ensureNoNull(provinceId);
    }

    public String getProvinceName() {
        PatchProxyResult proxyResultFirst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25594, new Class[0], String.class);
        if (proxyResultFirst.isSupported) {
            return (String) proxyResultFirst.result;
        }

        return ensureNoNull(provinceName);
    }

    /**
     * Setters do no checking or trimming; null is kept and only turned into "" when read.
     */
    public void setCityId(String id) {
        this.cityId = id;
    }

    public void setCityName(String name) {
        this.cityName = name;
    }

    public void setProvinceId(String id) {
        this.provinceId = id;
    }

    public void setProvinceName(String name) {
        this.provinceName = name;
    }

    /**
     * 确保返回的字符串不为null
     */
    private String ensureNoNull(String str) {
        // An empty string passes through unchanged, so getters cannot tell an unset field from one
        // set to "".
        return str == null ? "" : str;
    }

    /**
     * Static, so it is not written out when an instance is serialized; all four getters consult
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

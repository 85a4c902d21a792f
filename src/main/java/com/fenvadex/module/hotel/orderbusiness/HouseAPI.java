/*
 * Enum of short-rental order endpoints exposed to the network layer through IHusky. Each constant
 * holds a request name, a path fragment and a request type, with queue level 2. getUrl joins the
 * path to a shared base URL and adds an extra pay segment only for MINSU_GET_PAY. getName appends
 * a req query when setParam has stored a non-empty value. Enum constants are single shared
 * instances, so a param set on one stays for later callers until it is set again.
 */
package com.fenvadex.module.hotel.orderbusiness;

import android.text.TextUtils;

import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum HouseAPI implements IHusky {
    MINSU_ORDER_DELETE("orderDelete", "house/order/", ReqType.JAVA_POST_BODY),
    MINSU_ORDER_CANCEL("orderCancel", "house/order/", ReqType.JAVA_POST_BODY),
    MINSU_GET_PAY("getpayurl", "", ReqType.JAVA_GET),
    MINSU_CONFIRM_CHECKIN("userConfirmCheckIn", "house/order/", ReqType.JAVA_POST_BODY),
    MINSU_URGE("orderUrge", "house/order/", ReqType.JAVA_POST_BODY),;

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name, url, param = "";
    private ReqType type;
    private int queneLev;

    HouseAPI(String name, String url, ReqType type) {
        // The three-argument constructor delegates with queue level 2, which all five constants
        // use.
        this(name, url, type, 2);
    }

    HouseAPI(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        // When the patch redirect reports support, its result replaces the computed name.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14280, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // For example, orderCancel with param "abc" gives "orderCancel?req=abc", and with an
            // empty or null param it gives just "orderCancel".
            return TextUtils.isEmpty(param) ? name : name + "?req=" + param;
        }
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14281, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (this == MINSU_GET_PAY) {
                // MINSU_GET_PAY has an empty url, so its result is the base URL plus the pay path
                // alone.
                return AppConstants.tcmApiBaseUrlJ0 + "house/minsu/api/pay/" + url;
            } else {
                return AppConstants.tcmApiBaseUrlJ0 + url;
            }
        }
    }

    public void setParam(String param) {
        this.param = param;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    private void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14282, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return name + " " + url + " " + type + " queneLev:" + getQueneLev();
        }
    }
}

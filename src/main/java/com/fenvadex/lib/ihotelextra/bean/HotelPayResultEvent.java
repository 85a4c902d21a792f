/*
 * Immutable payment result event carrying one of three result codes and a pay type string. Callers
 * build it through three static factories instead of choosing codes themselves: the pay type
 * factory yields a paying event, and the other two yield a cancel or success event with an empty
 * pay type. Each factory first asks the Robust PatchProxy whether a patch handles the call and, if
 * so, returns the patched object unchanged.
 */
package com.fenvadex.lib.ihotelextra.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支付结果事件
 */
public class HotelPayResultEvent {

    /**
     * The result field holds one of these three codes; the constructor does not check the range.
     */
    public static final int RESULT_PAYING = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;

    private int result;
    private String payType;
    /**
     * Robust patch hook, read by every factory before it runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelPayResultEvent(int result, String payType) {
        this.result = result;
        this.payType = payType;
    }

    /**
     * Example: withPayType("wx") gives result 0 (RESULT_PAYING) and pay type "wx".
     */
    public static HotelPayResultEvent withPayType(String payType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payType}, null, changeQuickRedirect, true, 7191, new Class[]{String.class}, HotelPayResultEvent.class);
        if (proxy.isSupported) {
            return (HotelPayResultEvent) proxy.result;
        }
        return new HotelPayResultEvent(RESULT_PAYING, payType);
    }

    /**
     * Reports RESULT_CANCEL (2) with an empty pay type, so a failure cannot be told apart from a
     * cancel by its code.
     */
    public static HotelPayResultEvent failedResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7192, new Class[0], HotelPayResultEvent.class);
        if (proxy.isSupported) {
            return (HotelPayResultEvent) proxy.result;
        }
        return new HotelPayResultEvent(RESULT_CANCEL, "");
    }

    /**
     * Reports RESULT_SUCCESS (1) with an empty pay type.
     */
    public static HotelPayResultEvent defaultResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7193, new Class[0], HotelPayResultEvent.class);
        if (proxy.isSupported) {
            return (HotelPayResultEvent) proxy.result;
        }
        return new HotelPayResultEvent(RESULT_SUCCESS, "");
    }

    public int getResult() {
        return result;
    }

    public String getPayType() {
        return payType;
    }
}

/*
 * Tags an identification operation with a type code: add, delete, replace, active-time change, or
 * showing a pop-up. The constructor is private, so instances come only from the five factories,
 * each fixing one code. The event carries no payload beyond that code, and receivers branch on
 * getEventType.
 */
package com.qualerel.android.module.traveler.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 证件增删改等操作事件
 */
public class TravelerIdentificationEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes 1 to 5 are distinct, and each factory below returns one of them.
     */
    public static final int TYPE_ADD = 0x1;
    public static final int TYPE_DEL = 0x2;
    public static final int TYPE_REPLACE = 0x3;
    public static final int TYPE_ACTIVE_TIME = 0x4;
    public static final int TYPE_SHOW_POP = 0x5;
    private int mEventType;//事件类型

    private TravelerIdentificationEvent(int eventType) {
        mEventType = eventType;
    }

    public static TravelerIdentificationEvent addEvent() {
        // A Robust patch can replace this factory; when the proxy result isSupported, the patched
        // instance is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28849, new Class[0], TravelerIdentificationEvent.class);
        if (result.isSupported) {
            return (TravelerIdentificationEvent) result.result;
        }
        return new TravelerIdentificationEvent(TYPE_ADD);
    }

    public static TravelerIdentificationEvent delEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28850, new Class[0], TravelerIdentificationEvent.class);
        if (result.isSupported) {
            return (TravelerIdentificationEvent) result.result;
        }
        return new TravelerIdentificationEvent(TYPE_DEL);
    }

    public static TravelerIdentificationEvent replaceEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28851, new Class[0], TravelerIdentificationEvent.class);
        if (result.isSupported) {
            return (TravelerIdentificationEvent) result.result;
        }
        return new TravelerIdentificationEvent(TYPE_REPLACE);
    }

    public static TravelerIdentificationEvent activeTimeEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28852, new Class[0], TravelerIdentificationEvent.class);
        if (result.isSupported) {
            return (TravelerIdentificationEvent) result.result;
        }
        return new TravelerIdentificationEvent(TYPE_ACTIVE_TIME);
    }

    public static TravelerIdentificationEvent showPopEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28853, new Class[0], TravelerIdentificationEvent.class);
        if (result.isSupported) {
            return (TravelerIdentificationEvent) result.result;
        }
        return new TravelerIdentificationEvent(TYPE_SHOW_POP);
    }

    /**
     * The value is always one of the TYPE_ constants, because only the factories can construct the
     * event.
     */
    public int getEventType() {
        return mEventType;
    }
}

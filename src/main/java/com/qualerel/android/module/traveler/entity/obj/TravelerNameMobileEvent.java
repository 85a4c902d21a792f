/*
 * Each event wraps one of the seven TYPE_ integer codes, and events can only be created through
 * the static factories because the constructor is private. Each factory first calls
 * PatchProxy.proxy with the static changeQuickRedirect hook and a null target. If the returned
 * result reports isSupported, that result is cast and returned instead. Otherwise the factory
 * builds a new event holding its matching constant. Readers get the code through getEventType and
 * compare it with the TYPE_ constants.
 */
package com.qualerel.android.module.traveler.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TravelerNameMobileEvent {
    /**
     * The codes 1 to 7 are all different, so a switch on getEventType can tell the events apart; a
     * new kind of event needs both a new constant and a new factory.
     */
    public static final int TYPE_NAME_INFO = 1;
    public static final int TYPE_EN_NAME_INFO = 2;
    public static final int TYPE_CONTACT_CLICK = 3;
    public static final int TYPE_CONTACT_IMPORT = 4;
    public static final int TYPE_NAME_RULE = 5;
    public static final int TYPE_LANGUAGE_CHINESE = 6;
    public static final int TYPE_LANGUAGE_ENGLISH = 7;
    /**
     * Every factory checks this shared static hook first; while the hook yields no supported
     * result, the factories build their events normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor and never reassigned, so an event's type stays the same for
     * its whole lifetime.
     */
    private int mEventType;

    /**
     * Private, so the only way to get an instance from outside is through a factory, and each
     * factory passes exactly one TYPE_ constant.
     */
    private TravelerNameMobileEvent(int eventType) {
        mEventType = eventType;
    }

    public static TravelerNameMobileEvent nameInfoEvent() {
        // The target is null because the method is static, and the empty arrays mean it takes no
        // arguments; a supported result replaces the whole method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28854, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_NAME_INFO);
    }

    public static TravelerNameMobileEvent enNameInfoEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28855, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_EN_NAME_INFO);
    }

    public static TravelerNameMobileEvent contactClickEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28856, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_CONTACT_CLICK);
    }

    public static TravelerNameMobileEvent contactImportEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28857, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_CONTACT_IMPORT);
    }

    public static TravelerNameMobileEvent nameRuleEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28858, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_NAME_RULE);
    }

    public static TravelerNameMobileEvent languageChineseEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28859, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_LANGUAGE_CHINESE);
    }

    public static TravelerNameMobileEvent languageEnglishEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28860, new Class[0],
                TravelerNameMobileEvent.class);
        if (result.isSupported) {
            return (TravelerNameMobileEvent) result.result;
        }
        return new TravelerNameMobileEvent(TYPE_LANGUAGE_ENGLISH);
    }

    /**
     * For events built by the unpatched factories, this returns one of the TYPE_ constants; a
     * patched factory may hand back whatever its result holds.
     */
    public int getEventType() {
        return mEventType;
    }
}

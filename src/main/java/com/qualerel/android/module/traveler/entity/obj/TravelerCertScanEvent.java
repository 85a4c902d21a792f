/*
 * Carries one step of scanning an ID card or passport: a scan request, a confirmation, or a result
 * with a success flag. The constructors are private, so instances come only from the six static
 * factories, each of which fixes one type code. Only the two result factories set isSuccess; every
 * other event leaves it false. Receivers compare getEventType with the TYPE_ constants.
 */
package com.qualerel.android.module.traveler.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 扫描证件事件及扫描结果
 */
public class TravelerCertScanEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 1 to 6 are distinct, and getEventType returns one of them.
     */
    public static final int TYPE_SCAN_ID_CARD = 0x1;//扫描身份证
    public static final int TYPE_SCAN_PASSPORT = 0x2;//扫描护照
    public static final int TYPE_SCAN_ID_CARD_ENSURE = 0x3;//身份证确认
    public static final int TYPE_SCAN_PASSPORT_ENSURE = 0x4;//护照确认
    public static final int TYPE_ID_CARD_SCAN_RESULT = 0x5;//身份证扫描结果
    public static final int TYPE_PASSPORT_SCAN_RESULT = 0x6;//护照扫描结果

    /**
     * The fields are set only in a constructor, and there are no setters.
     */
    private int mEventType;//事件类型
    private boolean isSuccess;

    private TravelerCertScanEvent(int eventType, boolean isSuccess) {
        mEventType = eventType;
        this.isSuccess = isSuccess;
    }

    /**
     * isSuccess keeps its default of false with this constructor.
     */
    private TravelerCertScanEvent(int eventType) {
        mEventType = eventType;
    }

    public static TravelerCertScanEvent idCardScan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28843, new Class[0], TravelerCertScanEvent.class);
        if (result.isSupported) {
            return (TravelerCertScanEvent) result.result;
        }
        return new TravelerCertScanEvent(TYPE_SCAN_ID_CARD);
    }

    public static TravelerCertScanEvent passportScan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28844, new Class[0], TravelerCertScanEvent.class);
        if (result.isSupported) {
            return (TravelerCertScanEvent) result.result;
        }
        return new TravelerCertScanEvent(TYPE_SCAN_PASSPORT);
    }

    public static TravelerCertScanEvent idCardEnsure() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28845, new Class[0], TravelerCertScanEvent.class);
        if (result.isSupported) {
            return (TravelerCertScanEvent) result.result;
        }
        return new TravelerCertScanEvent(TYPE_SCAN_ID_CARD_ENSURE);
    }

    public static TravelerCertScanEvent passportEnsure() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28846, new Class[0], TravelerCertScanEvent.class);
        if (result.isSupported) {
            return (TravelerCertScanEvent) result.result;
        }
        return new TravelerCertScanEvent(TYPE_SCAN_PASSPORT_ENSURE);
    }

    public static TravelerCertScanEvent idCardScanResult(boolean isSuccess) {
        // The boolean is packed into a Byte of 1 or 0 for the proxy's argument array, while the
        // Class array still declares a primitive boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28847, new Class[]{Boolean.TYPE}, TravelerCertScanEvent.class);
        if (result.isSupported) {
            return (TravelerCertScanEvent) result.result;
        }
        // Example: idCardScanResult(true) gives event type 5 with isSuccess true.
        return new TravelerCertScanEvent(TYPE_ID_CARD_SCAN_RESULT, isSuccess);
    }

    public static TravelerCertScanEvent passportScanResult(boolean isSuccess) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28848, new Class[]{Boolean.TYPE}, TravelerCertScanEvent.class);
        if (result.isSupported) {
            return (TravelerCertScanEvent) result.result;
        }
        return new TravelerCertScanEvent(TYPE_PASSPORT_SCAN_RESULT, isSuccess);
    }

    public int getEventType() {
        return mEventType;
    }

    /**
     * Only meaningful for the two result types; every other event returns false.
     */
    public boolean isSuccess() {
        return isSuccess;
    }
}

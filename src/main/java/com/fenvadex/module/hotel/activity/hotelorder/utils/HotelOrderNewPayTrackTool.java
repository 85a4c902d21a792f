package com.fenvadex.module.hotel.activity.hotelorder.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's new pay module: online pay, stay first and pay later (credit) and
 * the Alipay instalments.
 */
public class HotelOrderNewPayTrackTool {

    /** The pay module was shown with the pay ways it offers and the one chosen. */
    public static void trackPayModuleShow(HotelOrderActivity activity, String payTypes, String selected) {
        JSONObject value = new JSONObject();
        value.put("payType", payTypes);
        value.put("selected", selected);
        track(activity, "支付方式展示", value, false);
    }

    /** A pay way was picked. */
    public static void trackPayModeClick(HotelOrderActivity activity, String payMode) {
        JSONObject value = new JSONObject();
        value.put("payMode", payMode);
        track(activity, "支付方式点击", value, true);
    }

    /** The Alipay instalments were asked for while other choices stand in their way. */
    public static void trackHuabeiSelect(HotelOrderActivity activity) {
        track(activity, "花呗分期选择", null, true);
    }

    /** An instalment plan was tapped (0 is paying at once). */
    public static void trackInstalmentClick(HotelOrderActivity activity, int instalment) {
        JSONObject value = new JSONObject();
        value.put("instalment", instalment);
        track(activity, "分期期数点击", value, true);
    }

    /** The WeChat pay score authorization of the credit stay was cancelled. */
    public static void trackCreditAuthCancel(HotelOrderActivity activity, String trackInfo) {
        trackWithInfo(activity, "先住后付授权取消", trackInfo);
    }

    /** The WeChat pay score authorization of the credit stay succeeded. */
    public static void trackCreditAuthSuccess(HotelOrderActivity activity, String trackInfo) {
        trackWithInfo(activity, "先住后付授权成功", trackInfo);
    }

    /** The conflict dialog ended keeping the credit stay. */
    public static void trackKeepCreditPay(HotelOrderActivity activity, String trackInfo) {
        trackWithInfo(activity, "保留先住后付", trackInfo);
    }

    /** The conflict dialog ended keeping the added product. */
    public static void trackKeepAddition(HotelOrderActivity activity, String trackInfo) {
        trackWithInfo(activity, "保留附加产品", trackInfo);
    }

    private static void trackWithInfo(HotelOrderActivity activity, String label, String trackInfo) {
        JSONObject value = new JSONObject();
        value.put("info", trackInfo);
        track(activity, label, value, true);
    }

    private static void track(HotelOrderActivity activity, String label, JSONObject value, boolean click) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        if (value != null) {
            entity.value = value.toJSONString();
        }
        if (click) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
        } else {
            HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
        }
    }
}

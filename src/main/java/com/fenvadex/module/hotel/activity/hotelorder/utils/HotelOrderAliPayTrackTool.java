package com.fenvadex.module.hotel.activity.hotelorder.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's Alipay instalment list (the pay module before the new one), with
 * the hotel and room of the order.
 */
public class HotelOrderAliPayTrackTool {

    /** The instalment plans were shown. */
    public static void trackInstalmentExposure(HotelOrderActivity activity, HotelOrderSubmitParam param) {
        HotelTCTrackTools.trackViewEntityWithActivity(activity, buildEntity("花呗分期曝光", param, null));
    }

    /** An instalment plan was tapped (0 is paying at once). */
    public static void trackInstalmentClick(HotelOrderActivity activity, HotelOrderSubmitParam param, int instalment) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, buildEntity("花呗分期点击", param, instalment));
    }

    private static HotelTrackEntity buildEntity(String label, HotelOrderSubmitParam param, Integer instalment) {
        JSONObject value = new JSONObject();
        if (param != null) {
            value.put("hotelId", param.HotelId);
            if (param.RoomInfo != null) {
                value.put("roomId", param.RoomInfo.getRoomId());
            }
        }
        if (instalment != null) {
            value.put("instalment", instalment);
        }
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        entity.value = value.toJSONString();
        return entity;
    }
}

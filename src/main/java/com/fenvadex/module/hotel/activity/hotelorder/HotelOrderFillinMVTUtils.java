package com.fenvadex.module.hotel.activity.hotelorder;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.order.CommonPromotionDetail;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Info events of the fill-in page's requests: each answered request with its code, message and
 * time taken, and the promotion that the promotion answer gave.
 */
public class HotelOrderFillinMVTUtils {

    private static HotelTrackEntity entity(String label, HotelOrderSubmitParam submitParams, JSONObject value) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        entity.rId = submitParams.HotelId;
        entity.rName = submitParams.HotelName;
        entity.rCityId = submitParams.CityID;
        entity.rCity = submitParams.CityName;
        entity.value = value.toJSONString();
        return entity;
    }

    /** A request of the page (flowName) was answered with code and message, reqTime after it was sent. */
    public static void recordRequestFlow(HotelOrderActivity activity, HotelOrderSubmitParam submitParams, String flowName,
                                         String code, String message, long reqTime) {
        JSONObject value = new JSONObject();
        value.put("code", code);
        value.put("message", message);
        value.put("duration", System.currentTimeMillis() - reqTime);
        HotelTCTrackTools.trackInfoEntity(activity, entity(flowName, submitParams, value));
    }

    /** The reductions and cash back that the promotion answer gives the order. */
    public static void trackPromotionInfo(HotelOrderActivity activity, ProductPromotionInRoomNightResp resp, HotelOrderSubmitParam submitParams) {
        CommonPromotionDetail detail = resp.getCommonPromotionDetail();
        JSONObject value = new JSONObject();
        value.put("totalReduce", detail == null ? null : detail.getTotalReduce());
        value.put("totalBack", detail == null ? null : detail.getTotalBack());
        HotelTCTrackTools.trackInfoEntity(activity, entity("fillOperaFlow_promotionInfo", submitParams, value));
    }
}

/*
 * Builds one fill-in page tracking entity per retain-dialog event and hands it to
 * HotelTCTrackTools. The shared entity method fills category, label, hotel and city from the
 * submit parameters and packs type and priceRate into a JSON value. The three public methods
 * differ only in their label and in sending a show event or a click event.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's retain dialog: shown, leave and stay. Each tells whether the order
 * has savings ("0") or none ("1") and the room price share that the dialog compared them with.
 */
public class HotelOrderRetailDialogTrackTool {

    /**
     * The submit parameters are read with no null check, so every caller must pass them; type "0"
     * and priceRate "0.3", for example, give the value string {"type":"0","priceRate":"0.3"}.
     */
    private static HotelTrackEntity entity(String label, HotelOrderSubmitParam submitParam, String type, String priceRate) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        entity.rId = submitParam.HotelId;
        entity.rName = submitParam.HotelName;
        entity.rCityId = submitParam.CityID;
        entity.rCity = submitParam.CityName;
        JSONObject value = new JSONObject();
        value.put("type", type);
        value.put("priceRate", priceRate);
        entity.value = value.toJSONString();
        return entity;
    }

    public static void trackDialogShow(Activity activity, HotelOrderSubmitParam submitParam, String type, String priceRate) {
        // Only this event goes through the show call; leave and continue are sent as clicks.
        HotelTCTrackTools.trackShowEntityWithActivity(activity, entity("挽留弹窗曝光", submitParam, type, priceRate));
    }

    public static void trackCancelClick(Activity activity, HotelOrderSubmitParam submitParam, String type, String priceRate) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity("挽留弹窗离开", submitParam, type, priceRate));
    }

    public static void trackContinueClick(Activity activity, HotelOrderSubmitParam submitParam, String type, String priceRate) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity("挽留弹窗继续预订", submitParam, type, priceRate));
    }
}

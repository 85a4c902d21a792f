/*
 * Both methods send one event under the fill-in page's category with the order's hotel and city
 * and a one-key JSON value. The show event puts the deducted amount under "amount", and the untick
 * click puts the mileage under "mileage". Both take any Activity, not only the fill-in page.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's mileage deduction row: shown with the amount it takes off, and
 * unticked with the mileage given up.
 */
public class HotelOrderMileageTrackTool {

    private static HotelTrackEntity entity(String label, HotelOrderSubmitParam submitParam, String key, Integer amount) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        // With a null submit param the hotel and city fields stay unset, but the event is still
        // sent.
        if (submitParam != null) {
            entity.rId = submitParam.HotelId;
            entity.rName = submitParam.HotelName;
            entity.rCityId = submitParam.CityID;
            entity.rCity = submitParam.CityName;
        }
        JSONObject value = new JSONObject();
        // A null amount is written as 0, giving for example {"amount":0}, so the key is always
        // present.
        value.put(key, amount == null ? 0 : amount);
        entity.value = value.toJSONString();
        return entity;
    }

    public static void trackMileageDeductionShow(Activity activity, HotelOrderSubmitParam submitParam, Integer amount) {
        HotelTCTrackTools.trackShowEntityWithActivity(activity, entity("里程抵扣曝光", submitParam, "amount", amount));
    }

    public static void trackMileageDeductionCancel(Activity activity, HotelOrderSubmitParam submitParam, Integer mileage) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity("里程抵扣取消勾选", submitParam, "mileage", mileage));
    }
}

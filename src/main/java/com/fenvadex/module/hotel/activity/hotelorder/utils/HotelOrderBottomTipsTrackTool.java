package com.fenvadex.module.hotel.activity.hotelorder.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's bottom tips (the terms check box).
 */
public class HotelOrderBottomTipsTrackTool {

    /**
     * A click on the terms check box, with whether it is now ticked.
     */
    public static void trackTermsCheckChanged(HotelOrderActivity activity) {
        JSONObject value = new JSONObject();
        value.put("checked", activity.hotelOrderDataManager.globalChecked ? 1 : 0);
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "服务条款勾选";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }
}

package com.fenvadex.module.hotel.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's interest-free instalments.
 */
public class HotelTrackAboutFreeInterestUtils {

    /** The instalment module was shown. */
    public static void trackFreeInterestShow(HotelOrderActivity activity) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "花呗分期展示";
        HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
    }

    /** An instalment plan shows as chosen: its number of instalments and whether it is free of interest. */
    public static void trackInstalmentSelected(HotelOrderActivity activity, HuabeiInstalmentInfo info) {
        JSONObject value = new JSONObject();
        value.put("instalment", info.instalment);
        value.put("interestFree", info.isInterestFree ? 1 : 0);
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "花呗分期选中";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
    }
}

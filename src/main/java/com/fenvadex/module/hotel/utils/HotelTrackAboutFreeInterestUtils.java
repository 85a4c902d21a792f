package com.fenvadex.module.hotel.utils;

import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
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
}

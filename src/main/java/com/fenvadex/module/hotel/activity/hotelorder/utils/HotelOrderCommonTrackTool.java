/*
 * Sends one click event for opening the pay module, under the fill-in page's category, through the
 * shared track tools.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils;

import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks shared by the fill-in page's modules.
 */
public class HotelOrderCommonTrackTool {

    /** The folded pay module was opened. */
    public static void trackPayModuleOpen(HotelOrderActivity activity) {
        // Only the category and label are set, with no value and no hotel or city fields, so the
        // event carries nothing about the order.
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "支付方式展开";
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }
}

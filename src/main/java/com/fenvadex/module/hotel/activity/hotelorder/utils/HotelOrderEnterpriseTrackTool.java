/*
 * Each of the four public methods sends one event under the fill-in page's category, told apart
 * only by its label. Showing the row is sent as a show event, and the other three go out as click
 * events with the page. None of them carries a value or hotel fields.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils;

import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.track.HotelTrackConstants;

/**
 * Tracks of the fill-in page's enterprise member row: shown, its question mark, ticked and unticked.
 */
public class HotelOrderEnterpriseTrackTool {

    /**
     * A new entity is built on each call, so no state is shared between events.
     */
    private static HotelTrackEntity entity(String label) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        return entity;
    }

    public static void trackShow(HotelOrderActivity activity) {
        HotelTCTrackTools.trackShowEntityWithActivity(activity, entity("企业会员权益曝光"));
    }

    public static void trackQuestionClick(HotelOrderActivity activity) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity("企业会员权益说明"));
    }

    public static void trackSelect(HotelOrderActivity activity) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity("企业会员权益勾选"));
    }

    /**
     * Un-ticking has its own label rather than a flag on the tick event.
     */
    public static void trackUnselect(HotelOrderActivity activity) {
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity("企业会员权益取消勾选"));
    }
}

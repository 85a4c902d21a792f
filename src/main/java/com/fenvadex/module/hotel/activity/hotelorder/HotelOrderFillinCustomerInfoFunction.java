package com.fenvadex.module.hotel.activity.hotelorder;

import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools;

/**
 * The fill-in page's guest part: the number of rooms booked and the check-in tip that the
 * promotion answer gives.
 */
public class HotelOrderFillinCustomerInfoFunction extends HotelOrderFillinFunctionModel {
    /** The check-in tip of the promotion answer. */
    private String checkinTipOfPromotion;

    public HotelOrderFillinCustomerInfoFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void setCheckinTipOfPromotion(String checkinTipOfPromotion) {
        this.checkinTipOfPromotion = checkinTipOfPromotion;
    }

    /**
     * A room count was picked (in the outer row or the expanded list): the order takes it and the
     * product is asked again for it. A pick made by the page itself (isInit) is not tracked.
     */
    public void onRoomCountSelected(boolean isOuter, int roomCount, boolean isInit) {
        activity.m_roomCount = roomCount;
        activity.hotelOrderDataManager.selectedRoomCount = roomCount;
        activity.mSubmitParams.RoomCount = roomCount;
        if (!isInit) {
            HotelOrderTrackTools.trackRoomCount(activity, activity.mSubmitParams, roomCount);
        }
        activity.requestRPData(-1);
    }
}

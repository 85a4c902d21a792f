package com.fenvadex.module.hotel.activity.hotelorder.utils;

import android.widget.LinearLayout;

import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;

/**
 * Set-up steps of the fill-in page that its presenter runs.
 */
public class HotelOrderActivityExtends1 {

    /**
     * Hands the scrolling content container to the page, which lays its modules in it.
     */
    public static void initContentContainer(HotelOrderActivity activity, LinearLayout container) {
        activity.contentContainer = container;
    }

    /** Tells what the new user's price tip of the rate plan means. */
    public static void showCeilingTipDetail(HotelOrderActivity activity, String ceilingTipDesc) {
        com.velralio.android.hotelcontainer.dialog.DialogUtils.showConfirmInfoDialog(activity,
                activity.getString(com.fenvadex.module.android.hotel.R.string.hfc10_ceiling_tip_title), ceilingTipDesc, null);
    }
}

package com.fenvadex.module.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Intent;

/**
 * The hotel order fill-in page, as far as the hotel APM names it: its class name keys the
 * page's launch and render reports, and whether the order being filled in is for a hotel abroad.
 */
public class HotelOrderActivity extends Activity {

    /** Whether the order being filled in is for a hotel abroad; set by the page. */
    public static boolean isGlobalHotel;

    /**
     * The half-screen cashier's result (its JSON): handed back to the page that opened the
     * fill-in page, which then closes.
     */
    public void handleHalfPayCallBack(String resultJson) {
        setResult(RESULT_OK, new Intent().putExtra("result", resultJson));
        finish();
    }
}

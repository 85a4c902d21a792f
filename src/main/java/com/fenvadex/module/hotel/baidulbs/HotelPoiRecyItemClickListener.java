package com.fenvadex.module.hotel.baidulbs;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Told which hotel of the map's list of hotels around was tapped.
 */
public interface HotelPoiRecyItemClickListener {
    void onHotelPoiRecyItemClick(@NonNull View v, int position);
}

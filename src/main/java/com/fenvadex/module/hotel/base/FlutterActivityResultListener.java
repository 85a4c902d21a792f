package com.fenvadex.module.hotel.base;

import android.content.Intent;

/**
 * Hears the activity results of a HotelFNMixBaseActivity for its Flutter part.
 */
public interface FlutterActivityResultListener {
    void onFlutterActivityResult(int requestCode, int resultCode, Intent data);
}

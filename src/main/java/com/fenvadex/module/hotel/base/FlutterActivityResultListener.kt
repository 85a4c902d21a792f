package com.fenvadex.module.hotel.base

import android.content.Intent

/**
 * Takes the activity results that a hotel page hands on to its Flutter side.
 */
interface FlutterActivityResultListener {
    fun onFlutterActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

package com.velralio.android.hotelcontainer.share

/**
 * Told how a share that a hotel page started ended.
 */
interface HotelShareClickListener {
    fun shareCancel()

    fun shareFail()

    fun shareSuccess()
}

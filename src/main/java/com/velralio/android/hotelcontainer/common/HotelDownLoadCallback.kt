package com.velralio.android.hotelcontainer.common

/**
 * Told by HotelDownLoadManager whether a file download finished or failed.
 */
interface HotelDownLoadCallback {
    fun onSuccess()

    fun onError(errorMessage: String)
}

package com.velralio.android.hotelcontainer.network.monitor

/**
 * Constants used by the network monitor.
 *
 */
object HotelMonitorConstants {

    /**
     * Request type
     */
    const val requestType = "request_type"
}

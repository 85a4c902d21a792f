/*
 * Fragment whose UI is entirely built by RealTimeBusStationDetailUi.
 */
package com.qualerel.android.realtimebus.stationdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.poet.android.framework.app.viewbinding.BaseAppBindingFragment

class RealTimeBusStationDetailFragment : BaseAppBindingFragment<RealTimeBusStationDetailUi>() {
    /**
     * Passes the fragment's pageOwner so the holder can observe the page's lifecycle and
     * visibility.
     */
    override fun createBindingHolder(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RealTimeBusStationDetailUi {
        return RealTimeBusStationDetailUi(pageOwner, inflater, container)
    }
}

/*
 * Hosts RealTimeBusStationDetailFragment as a single-fragment activity with no title bar. The
 * router annotation registers it as the stationDetail module of the realtimebus project, reachable
 * from outside.
 */
package com.qualerel.android.realtimebus.stationdetail

import android.view.KeyEvent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.busmetro.base.activity.BaseAppSingleFragmentActivity
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility

@Router(module = "stationDetail", project = "realtimebus", visibility = Visibility.OUTER)
@NBSInstrumented
class RealTimeBusStationDetailActivity : BaseAppSingleFragmentActivity<RealTimeBusStationDetailFragment>() {

    override fun needTitleBar(): Boolean = false

    override fun getFragmentClass():Class<out RealTimeBusStationDetailFragment>{
        return RealTimeBusStationDetailFragment::class.java
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}

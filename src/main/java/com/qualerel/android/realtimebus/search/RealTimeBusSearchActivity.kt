/*
 * Activity registered with the url router as module search of project realtimebus, with OUTER
 * visibility, that hosts a single RealTimeBusSearchFragment chosen through getFragmentClass.
 * onCreate and onKeyDown only pass through to the base class.
 */
package com.qualerel.android.realtimebus.search

import android.os.Bundle
import android.view.KeyEvent
import com.qualerel.android.busmetro.base.activity.BaseAppSingleFragmentActivity
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility

@Router(module = "search", project = "realtimebus", visibility = Visibility.OUTER)
class RealTimeBusSearchActivity : BaseAppSingleFragmentActivity<RealTimeBusSearchFragment?>() {
    override fun getFragmentClass(): Class<out RealTimeBusSearchFragment?> {
        return RealTimeBusSearchFragment::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}

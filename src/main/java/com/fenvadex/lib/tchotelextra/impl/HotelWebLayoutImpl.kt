/*
 * Holds one WebappLayout made on request and forwards result, background, progress-bar and show
 * calls to it. creatWebLayout must run first; until then the forwarding methods do nothing.
 */
package com.fenvadex.lib.tchotelextra.impl

import android.app.Activity
import android.content.Intent
import android.widget.RelativeLayout
import com.fenvadex.lib.ihotelextra.service.HotelWebLayoutService
import com.qualerel.android.module.webapp.view.webapp.WebappLayout

class HotelWebLayoutImpl : HotelWebLayoutService {
    var layout: WebappLayout? = null
    override fun creatWebLayout(activity: Activity, title: String?, jumpUrl: String, isMatchParent: Boolean) {
        // Each call replaces the held layout, so later calls act only on the newest one.
        layout = WebappLayout(activity, title, jumpUrl, isMatchParent)
    }

    override fun getWebLayout(): RelativeLayout {
        // Throws NullPointerException if called before creatWebLayout.
        return layout!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        layout?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setBackgroundTransparent() {
        layout?.setBackgroundTransparent()
    }

    override fun setProgressBarVisibility(visibility: Int) {
        layout?.setProgressBarVisibility(visibility)
    }

    override fun show() {
        layout?.show()
    }
}

/*
 * Declares a library service that builds a web layout for an activity and shows it, exposes that
 * layout, and passes on activity results, background transparency and progress-bar visibility.
 */
package com.fenvadex.lib.ihotelextra.service

import android.app.Activity
import android.content.Intent
import android.widget.RelativeLayout

import com.velralio.base.interfaces.ILibService

interface HotelWebLayoutService : ILibService {
    fun show()
    fun setBackgroundTransparent()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun getWebLayout():RelativeLayout
    fun creatWebLayout(activity: Activity,title:String?,jumpUrl:String,isMatchParent:Boolean)
    fun setProgressBarVisibility(visibility:Int)

}

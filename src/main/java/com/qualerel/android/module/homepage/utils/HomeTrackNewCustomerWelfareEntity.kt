/*
 * Tracking value holding a login position, with fixed channel and scene.
 */
package com.qualerel.android.module.homepage.utils

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class HomeTrackNewCustomerWelfareEntity(var loginposition: String) :
    TrackValueDefaultEntity("首页", "公共")

/*
 * Trip tracking value with optional button and stay time, both defaulting null.
 */
package com.qualerel.android.module.homepage.utils

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class TripTrackEntity(var button: String? = null, var staytime: String? = null) :
    TrackValueDefaultEntity("首页2楼", "公共")

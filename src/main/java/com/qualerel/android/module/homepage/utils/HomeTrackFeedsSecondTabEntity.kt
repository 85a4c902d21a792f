/*
 * Tracking value holding a tab string, with fixed channel and scene.
 */
package com.qualerel.android.module.homepage.utils

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class HomeTrackFeedsSecondTabEntity(var tab: String) : TrackValueDefaultEntity("首页", "公共")

/*
 * Carries optional homepage event fields, each defaulting to null, and passes the fixed 首页 and 公共
 * pair to TrackValueDefaultEntity.
 */
package com.qualerel.android.module.homepage.utils

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class HomeTrackEntity(
        var button: String? = null,
        var content: String? = null,
        var type: String? = null,
        var location: String? = null,
        var tabname: String? = null,

        var rank: String? = null

) : TrackValueDefaultEntity("首页", "公共")

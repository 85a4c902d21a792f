/*
 * String fields for tracking a countdown stay; scene and channel start with fixed labels.
 */
package com.qualerel.widget.stay.entity

import com.qualerel.utils.annotation.NotProguard

@NotProguard
class StayTimeTrackEntity {

    var isFinish: String? = null
    var refid: String? = null
    var scene = "公共"
    var channel = "倒计时"
    var wasteTime: String? = null
}

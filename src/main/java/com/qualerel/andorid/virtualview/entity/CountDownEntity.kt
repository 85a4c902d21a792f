/*
 * Holds countdown settings as nullable strings, filled from JSON by the countdown view.
 */
package com.qualerel.andorid.virtualview.entity

class CountDownEntity {
    var beforeStartText: String? = null
    var ongoingText: String? = null
    var finishText: String? = null
    var startTime: String? = null
    var finishTime: String? = null
    var keepTimeViewWhenFinish: String? = null
    var keepDayWhenIn24h: String? = null
}

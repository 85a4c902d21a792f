/*
 * Holds the four tracking fields read from a template event's JSON and copies them into a
 * TrackEntity.
 */
package com.qualerel.android.module.fendarel.empty.entity

import com.qualerel.android.module.homepage.utils.TrackEntity

class EventTag {
    var category: String? = null
    var eventAction: String? = null
    var eventId: String? = null
    var eventParameter: String? = null


    fun convert(): TrackEntity = TrackEntity(category, eventAction, eventId, eventParameter)
}

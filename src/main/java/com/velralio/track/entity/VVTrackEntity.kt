/*
 * Immutable tracking record whose convert produces a TrackEntity. equals and hashCode both use all
 * four fields, so records with equal fields compare equal and hash alike.
 */
package com.velralio.track.entity

import com.qualerel.utils.annotation.NotProguard

// VV专用
@NotProguard
data class VVTrackEntity(val category: String,
                         var eventAction: String,
                         val eventId: String,
                         val eventParameter: String) {
    /**
     * Fields map by position: category to category, eventAction to action, eventId to label and
     * eventParameter to value.
     */
    fun convert(): TrackEntity {
        return TrackEntity(category, eventAction, eventId, eventParameter)
    }

    override fun toString(): String {
        return "VVTrackEntity(category=$category, eventAction=$eventAction, eventId=$eventId, eventParameter=$eventParameter)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VVTrackEntity) return false

        if (category != other.category) return false
        if (eventAction != other.eventAction) return false
        if (eventId != other.eventId) return false
        if (eventParameter != other.eventParameter) return false

        return true
    }

    /**
     * Folds the four field hashes with a multiplier of 31, in the same field order that equals
     * checks.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + eventAction.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + eventParameter.hashCode()
        return result
    }
}

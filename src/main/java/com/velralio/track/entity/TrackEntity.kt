/*
 * Plain tracking record with four nullable, mutable text fields.
 */
package com.velralio.track.entity

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class TrackEntity(var category: String?, var action: String?, var label: String?, var value: String?)

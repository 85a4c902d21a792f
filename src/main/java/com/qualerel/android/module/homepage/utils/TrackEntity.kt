/*
 * Category, action, label and value for one tracking call, each nullable.
 */
package com.qualerel.android.module.homepage.utils

data class TrackEntity(
    var category: String?,
    var action: String?,
    var label: String?,
    var value: String?
)

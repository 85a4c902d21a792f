/*
 * Pairs a ModuleData with a timestamp kept as text and a flag that may be null.
 */
package com.qualerel.android.module.rights.entity

data class RightsString(val data: ModuleData, val timeStamp: String, val flag: String?)

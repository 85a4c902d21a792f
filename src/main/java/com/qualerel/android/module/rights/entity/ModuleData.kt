/*
 * Holds device and screen details, all as strings; only oaid may be null, so every other field
 * must be supplied.
 */
package com.qualerel.android.module.rights.entity

data class ModuleData(val oaid: String?, val deviceId: String, val widthPixels: String
                         , val heightPixels: String, val densityDpi: String, val model: String
                         , val manufacturer: String, val sdkInt: String )

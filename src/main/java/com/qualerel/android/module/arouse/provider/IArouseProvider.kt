package com.qualerel.android.module.arouse.provider

/**
 * Answers the switches of the arouse module by key; null when a switch is not set.
 */
interface IArouseProvider {
    fun querySwitch(key: String): String?
}

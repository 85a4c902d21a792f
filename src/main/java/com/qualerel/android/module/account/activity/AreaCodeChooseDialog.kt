/*
 * Builds a country-or-region picker over a fixed list of calling codes, preselecting the entry
 * whose value matches areaCode, or else the first (+86) entry.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity

fun createAreaCodeDialog(activity: Activity, areaCode: String = "86"): MultiCityChooseDialog {
    val item = countryEntries.firstOrNull { it.value == areaCode } ?: countryEntries[0]
    return MultiCityChooseDialog(activity, "选择国家或地区", countryEntries, item)
}

val countryEntries: List<Entry> = listOf(
    Entry("中国大陆（+86）", "86"),
    Entry("中国香港（+852）", "852"),
    Entry("中国澳门（+853）", "853"),
    Entry("中国台湾（+886）", "886"),
)

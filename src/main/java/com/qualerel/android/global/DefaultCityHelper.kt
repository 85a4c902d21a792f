package com.qualerel.android.global

import android.text.TextUtils
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils
import com.qualerel.android.module.database.table.HomePageCity
import com.qualerel.lib.core.encode.json.JsonHelper

/**
 * The city used when location gives no place: the home page city kept in the global preferences
 * (as JSON under [KEY_HOME_PAGE_CITY]), or null when none is kept or it can't be read.
 */
object DefaultCityHelper {

    private const val KEY_HOME_PAGE_CITY = "home_page_city"

    fun getDefaultCity(): HomePageCity? {
        val json = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication())
            .getString(KEY_HOME_PAGE_CITY, "")
        if (TextUtils.isEmpty(json)) return null
        return try {
            JsonHelper.getInstance().fromJson(json, HomePageCity::class.java)
        } catch (e: Exception) {
            null
        }
    }
}

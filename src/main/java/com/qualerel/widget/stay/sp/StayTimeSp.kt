/*
 * Wraps one named preferences file for stay-time values. Every call looks up the helper by that
 * name, and each write commits before it returns.
 */
package com.qualerel.widget.stay.sp

import android.content.Context
import com.qualerel.utils.storage.SharedPreferencesHelper

object StayTimeSp {
    private const val STAY_TIME_SP = "sp_stay_time"

    fun getPreferences(context: Context): SharedPreferencesHelper {
        return SharedPreferencesHelper.getInstance(context, STAY_TIME_SP)
    }

    fun getString(context: Context, key: String): String? {
        // Passes "0" as the fallback, so callers see "0" for a key that was never stored.
        return getPreferences(context).getString(key, "0")
    }

    fun remove(context: Context, key: String) {
        getPreferences(context).remove(key).commit();
    }

    fun putString(context: Context, key: String, value: String) {
        getPreferences(context).putString(key, value).commit();
    }
}

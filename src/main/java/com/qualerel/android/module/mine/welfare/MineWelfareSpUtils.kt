/*
 * Keeps per-member welfare state in shared preferences: the day the module was last marked as
 * shown, and a comma list of mark ids. Every key gets the current member id through buildKey, so
 * each member reads and writes separate entries.
 */
package com.qualerel.android.module.mine.welfare

import android.text.TextUtils
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.homepage.sp.HomePageSharedPrefsUtils
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.date.DateTimeUtils

object MineWelfareSpUtils {
    // Keys are stored per member.
    private fun buildKey(key: String) = String.format(key, MemoryCache.Instance.memberId)

    private val welfareDay: String
        get() = HomePageSharedPrefsUtils.getSharedPreferencesHelper().getString(buildKey("my_tc_module_welfare_day_%s"), "")

    /**
     * Prepends the new id, so ("18", "19") gives "18,19". If either side is empty the other is
     * returned unchanged, and if both are empty the result is markId as given.
     */
    private fun mergeMarkIds(markId: String?, markIds: String?): String? {
        return when {
            TextUtils.isEmpty(markIds) -> markId
            TextUtils.isEmpty(markId) -> markIds
            else -> "$markId,$markIds"
        }
    }

    /**
     * True only when the stored day string equals today's formatted date, which means
     * markShownToday must have run on the same day for this member.
     */
    fun isShownToday(): Boolean {
        val date = DateTimeUtils.formatDateOnly(DateGetter.getInstance().date)
        return welfareDay == date
    }

    fun getMarkIds(): String {
        return HomePageSharedPrefsUtils.getSharedPreferencesHelper().getString(buildKey("my_tc_module_welfare_%s"), "")
    }

    fun markShownToday() {
        val date = DateTimeUtils.formatDateOnly(DateGetter.getInstance().date)
        val sp = HomePageSharedPrefsUtils.getSharedPreferencesHelper()
        sp.putString(buildKey("my_tc_module_welfare_day_%s"), date)
        sp.commit()
    }

    /**
     * The merged list replaces the stored one, so the caller passes the current list as markIds to
     * keep earlier ids.
     */
    fun saveMarkIds(markId: String?, markIds: String?) {
        val sp = HomePageSharedPrefsUtils.getSharedPreferencesHelper()
        sp.putString(buildKey("my_tc_module_welfare_%s"), mergeMarkIds(markId, markIds))
        sp.commit()
    }
}

/*
 * Keeps string sets such as URL lists in a private preferences file and commits each write
 * synchronously; prefs is resolved once when the object loads, so every call does nothing if the
 * app context was null at that point.
 */
package com.qualerel.tct.apng.sp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.qualerel.tct.apng.ApngAppLike

@SuppressLint("ApplySharedPref")
object ApngSp {

    private const val SP_NAME = "sp_apng"

    private val prefs: SharedPreferences? = ApngAppLike.get()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun remove(key: String) {
        prefs?.edit()?.remove(key)?.commit()
    }

    fun getStringSet(key: String): Set<String>? {
        return prefs?.getStringSet(key, null)
    }

    fun addUrl(key: String, url: String) {
        // Copy first: the set returned by SharedPreferences must not be modified in place
        val urls = getStringSet(key)?.toMutableSet() ?: mutableSetOf()
        urls.takeIf { !urls.contains(url) }?.add(url)
        saveStringSet(key, urls)
    }

    fun saveStringSet(key: String, set: Set<String>) {
        // An empty set is never written and any stored value stays in place, so clearing a key
        // needs remove.
        if (set.isNotEmpty()) {
            prefs?.edit()?.putStringSet(key, set)?.commit()
        }
    }

}

/*
 * Ties the shared-preferences file "vv_sp" to a helper accessor and names the key used for loader
 * policy info.
 */
package com.qualerel.vvupdate.utils

import android.content.Context
import com.qualerel.utils.storage.SharedPreferencesHelper

class VVSharePreferenceHelper {
    object SPKeys {
        const val loaderPolicyInfoKey = "loader_policy_info"
    }
    companion object {
        fun getPreferences(context: Context): SharedPreferencesHelper =
            SharedPreferencesHelper.getInstance(context, "vv_sp")
    }
}

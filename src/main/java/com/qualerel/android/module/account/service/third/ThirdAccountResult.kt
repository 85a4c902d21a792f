/*
 * Marks third-party account results and gives each one a default JSON form.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.lib.core.encode.json.JsonHelper

interface ThirdAccountResult {

    /**
     * Serializes this result to JSON.
     */
    fun string(): String {
        return JsonHelper.getInstance().toJson(this)
    }
}

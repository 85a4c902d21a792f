/*
 * Extension shortcuts that hand JSON parsing and serialization to the shared JsonHelper instance.
 */
package com.qualerel.android.module.account.util

import com.qualerel.lib.core.encode.json.JsonHelper

object JsonObject {

    fun <T> String.fromJson(clazz: Class<T>): T = JsonHelper.getInstance().fromJson(this, clazz)

    fun <T> T.toJson(): String = JsonHelper.getInstance().toJson(this)
}

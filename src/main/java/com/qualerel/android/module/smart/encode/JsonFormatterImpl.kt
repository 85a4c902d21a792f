/*
 * Implements the formatter as a singleton around one shared Gson instance; serializing and both
 * parsing overloads pass straight to it, so all calls share its default configuration.
 */
package com.qualerel.android.module.smart.encode

import com.google.mytcjson.Gson
import java.lang.reflect.Type

object JsonFormatterImpl : JsonFormatter {

    private val gson = Gson()

    /**
     * Returns this object typed as the interface.
     */
    val instance: JsonFormatter
        get() = this

    override fun <T> T.json(): String {
        return gson.toJson(this)
    }

    override fun <R> String.obj(clazz: Class<R>): R? {
        return gson.fromJson(this, clazz)
    }

    override fun <R> String.obj(type: Type): R? {
        return gson.fromJson(this, type)
    }
}

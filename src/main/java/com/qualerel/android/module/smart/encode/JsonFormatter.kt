/*
 * Declares extension contracts for turning any value into JSON and parsing JSON strings back by
 * class or reflective Type.
 */
package com.qualerel.android.module.smart.encode

import java.lang.reflect.Type

interface JsonFormatter {
    fun <T> T.json(): String

    infix fun <R> String.obj(clazz: Class<R>): R?

    infix fun <R> String.obj(type: Type): R?
}

/*
 * Null-to-default helpers for Boolean; orFalse delegates to orDefault.
 */
package com.qualerel.kotlinextensions

inline fun Boolean?.orFalse(): Boolean {
    return this.orDefault(false)
}

inline fun Boolean?.orDefault(defaultValue: Boolean): Boolean {
    this ?: return defaultValue
    return this
}

/*
 * Null-to-empty helpers for CharSequence and String, both built on charSequenceOrDefault.
 */
package com.qualerel.kotlinextensions

inline fun CharSequence?.orEmptyCharSequence(): CharSequence {
    return this.charSequenceOrDefault("")
}

inline fun String?.orEmptyString(): String {
    // A non-null String passes through toString, which returns the same String.
    return this.charSequenceOrDefault("").toString()
}

inline fun CharSequence?.charSequenceOrDefault(defaultValue: CharSequence): CharSequence {
    this ?: return defaultValue
    return this
}

/*
 * Null-to-default helpers for Double, Float, Int and Long; each OrZero function calls its
 * OrDefault twin with that type's zero, which returns the receiver unless it is null.
 */
package com.qualerel.kotlinextensions

inline fun Double?.doubleOrZero(): Double {
    return this.doubleOrDefault(0.0)
}

inline fun Double?.doubleOrDefault(defaultValue: Double): Double {
    // The elvis return smart-casts the receiver to non-null for the next line.
    this ?: return defaultValue
    return this
}

inline fun Float?.floatOrZero(): Float {
    return this.floatOrDefault(0F)
}

inline fun Float?.floatOrDefault(defaultValue: Float): Float {
    this ?: return defaultValue
    return this
}

inline fun Int?.intOrZero(): Int {
    return this.intOrDefault(0)
}

inline fun Int?.intOrDefault(defaultValue: Int): Int {
    this ?: return defaultValue
    return this
}

inline fun Long?.longOrZero(): Long {
    return this.longOrDefault(0L)
}

inline fun Long?.longOrDefault(defaultValue: Long): Long {
    this ?: return defaultValue
    return this
}

// Stands in for the null and empty value extensions of the com.midaza pure-Java utilities (not in the first commit, not served).
package com.midaza.android.framework.purejava.util

/** The text, or "" for null. */
fun String?.emptyIfNullExt(): String = this ?: ""

/** The number, or the default for null. */
fun Double?.defaultIfNullExt(default: Double): Double = this ?: default

/** The number, or 0 for null. */
fun Int?.zeroIfNullExt(): Int = this ?: 0

/** The text, or the default when it is empty. */
fun CharSequence.defaultIfEmptyExt(default: CharSequence): CharSequence = if (isEmpty()) default else this

/** The text, or the default when it is null or empty. */
fun String?.defaultIfNullOrEmptyExt(default: String): String = if (isNullOrEmpty()) default else this

/** True for text with at least one character. */
fun String?.isNotNullOrEmptyExt(): Boolean = !isNullOrEmpty()

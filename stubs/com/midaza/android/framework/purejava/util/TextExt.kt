// Stands in for the text extensions of the com.midaza pure-Java utilities (not in the first commit, not served).
package com.midaza.android.framework.purejava.util

/** True for null or empty text. */
fun CharSequence?.isNullOrEmptyText(): Boolean = this == null || this.isEmpty()

/** True for text with at least one character. */
fun CharSequence?.isNotEmptyText(): Boolean = !isNullOrEmptyText()

/** The text, or "" for null. */
fun String?.nullToEmpty(): String = this ?: ""

/*
 * Helpers for lazy, type-checked reads of a fragment's arguments, for finding the hosting
 * FragmentActivity behind wrapped contexts, and for setting arguments fluently.
 */
package com.qualerel.kotlinextensions

import android.content.Context
import android.content.ContextWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The value is read once, on first access; a missing bundle or key or a wrong type all give null.
 */
inline fun <reified T> Fragment.lazyArgument(key: String): Lazy<T?> = lazy {
    arguments?.get(key) as? T
}

inline fun <reified T> Fragment.lazyArgumentOrDefault(key: String, defaultValue: T): Lazy<T> = lazy {
    arguments?.get(key) as? T ?: defaultValue
}

fun Context.findFragmentActivity(): FragmentActivity? {
    var activity: Context? = this
    // Unwraps baseContext until a FragmentActivity appears, or stops with null at a non-wrapper
    // context.
    while (activity is ContextWrapper) {
        if (activity is FragmentActivity) {
            return activity
        }
        activity = activity.baseContext
    }
    return null
}

inline fun <reified T> Any.castOrNull(): T? = this as? T

inline fun <reified T : Fragment> T.withArguments(vararg pairs: Pair<String, Any?>): T {
    // Replaces any existing arguments rather than merging.
    arguments = bundleOf(*pairs)
    return this
}

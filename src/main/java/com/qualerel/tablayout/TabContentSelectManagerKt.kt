/*
 * Calls block for each direct child fragment that implements OnTabContentStateChangedListener,
 * skipping all others.
 */
@file:JvmName("TabContentSelectManagerKt")

package com.qualerel.tablayout

import androidx.fragment.app.Fragment

fun Fragment.forEachTabContentListener(block: (OnTabContentStateChangedListener) -> Unit) {
    childFragmentManager.fragments.forEach {
        block((it as? OnTabContentStateChangedListener)?:return@forEach)
    }
}

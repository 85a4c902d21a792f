/*
 * Creates a skeleton screen for this RecyclerView and runs the configuration block on it, without
 * showing it.
 */
package com.qualerel.android.module.pay.halfscreenpay.skeleton

import androidx.recyclerview.widget.RecyclerView

inline fun RecyclerView.skeleton(
    callback: RecyclerViewSkeletonScreen.() -> Unit
) =
    RecyclerViewSkeletonScreen(this).apply(callback)

/*
 * Base binder holding a context and a target; bind hands the stored target to onBind.
 */
package com.midaza.android.external.ui.indicator

import android.content.Context

abstract class MagicIndicatorBinder<T>(val context: Context, val target: T) {
    fun bind(indicator: MagicIndicator) {
        onBind(indicator, target)
    }

    abstract fun onBind(indicator: MagicIndicator, target: T)
}

/*
 * Writes a fixed subtitle string into the given TextView.
 */
package com.qualerel.android.module.member

import android.widget.TextView

/**
 * 副标题Binder
 */
object SubtitleBinder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "展示个性化内容，提升预订体验"
    }
}

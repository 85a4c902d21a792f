// Stand-in for the Anko helpers (org.jetbrains.anko, not served): only the members the order list calls.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/** dp to pixels, rounded as Android rounds a dimension. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

/** The same conversion under the name the order list's view helpers call it by. */
fun Context.h(value: Int): Int = dip(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

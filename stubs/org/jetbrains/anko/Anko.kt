// Stand-in for Anko (org.jetbrains.anko), which no registry serves: only the view helpers that the
// order centre's card list and the order module's list call.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/** Density-independent pixels to pixels, rounded. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

fun View.dip(value: Int): Int = context.dip(value)

/** The same conversion under the name the order list's view helpers call it by. */
fun Context.h(value: Int): Int = dip(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) = setBackground(value)

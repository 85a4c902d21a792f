/*
 * View helpers on ViewExtend build drawables for order-list rows, set view visibility, and read
 * the launch mode from a Bundle. colorToDot turns a color string into a small oval that
 * setCompoundDot places left of a TextView's text. makeSelector stacks two rounded rectangles from
 * the private makeDrawable into a pressed/unpressed background.
 */
package com.qualerel.android.module.order.list.ext

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.qualerel.android.module.order.R
import com.qualerel.android.module.order.list.ViewExtend
import com.qualerel.utils.string.StringConversionUtil
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.h

fun ViewExtend.colorToDot(view: View, color: String): Drawable {
    // Accepts colors with or without a leading '#', so "ff6600" becomes "#ff6600" before parsing.
    val colorTmp = if (!color.startsWith("#")) {
        "#$color"
    } else {
        color
    }
    val shapeDrawable = GradientDrawable()
    //绘制类型为小圆点
    shapeDrawable.shape = GradientDrawable.OVAL
    shapeDrawable.setSize(view.context.h(5), view.context.h(5))
    try {
        shapeDrawable.setColor(Color.parseColor(colorTmp))
    } catch (ex: Exception) {
        shapeDrawable.setColor(view.resources.getColor(R.color.main_primary))
    }
    return shapeDrawable
}

fun ViewExtend.makeSelector(view: View, radius: Int = 15, solid: String, stroke: String, solidP: String) {
    val selectorDrawable = StateListDrawable()
    // The unpressed state uses solid and the pressed state uses solidP; both share the same radius
    // and stroke.
    selectorDrawable.addState(intArrayOf(-android.R.attr.state_pressed),
            makeDrawable(view, radius, solid, stroke))
    selectorDrawable.addState(intArrayOf(android.R.attr.state_pressed),
            makeDrawable(view, radius, solidP, stroke))
    view.backgroundDrawable = selectorDrawable
}

// Bridged launches map their module to a mode; otherwise "initMode" is parsed
fun ViewExtend.getUrlBridgeType(bundle: Bundle): Int {
    // Only the presence of the key matters, not its value. A flagged bundle with urlBridgeModule
    // "comment" returns 2, and a flagged bundle with no module returns 0.
    return if (bundle.containsKey("urlBridgeFlag")) {
        when (bundle.getString("urlBridgeModule")) {
            "pay" -> 1
            "comment" -> 2
            "travel" -> 3
            else -> 0
        }
    } else {
        // Without the flag, initMode is parsed as an integer, with 0 passed as the fallback.
        StringConversionUtil.parseInt(bundle.getString("initMode"), 0)
    }
}

fun ViewExtend.setCompoundDot(view: TextView, color: String) {
    view.setCompoundDrawablesWithIntrinsicBounds(colorToDot(view, color), null, null, null)
}

fun ViewExtend.setVisibleIfNotEmpty(view: View, s: String) {
    view.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
}


fun ViewExtend.setVisibleIfEquals(view: View, s: String, v: String) {
    view.visibility = if (TextUtils.equals(s, v)) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

private fun makeDrawable(view: View, radius: Int = 15, solid: String, stroke: String): Drawable {
    val normalDrawable = GradientDrawable()
    normalDrawable.shape = GradientDrawable.RECTANGLE
    normalDrawable.cornerRadius = view.context.h(radius).toFloat()
    normalDrawable.setColor(Color.parseColor(solid))
    normalDrawable.setStroke(1, Color.parseColor(stroke))
    return normalDrawable
}

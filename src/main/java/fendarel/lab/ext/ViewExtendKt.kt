/*
 * Styling helpers on ViewExtend for order-center items color text and buttons by a state or type
 * code, build dot and selector drawables from color strings, toggle visibility, and read the
 * launch mode from a Bundle. A state of "1" always selects disable_color. The private makeDrawable
 * supplies the rounded rectangles that makeSelector stacks into a pressed/unpressed background.
 */
package fendarel.lab.ext

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.qualerel.android.module.fendarel.lab.ViewExtend
import com.qualerel.sfc.R
import com.qualerel.utils.string.StringConversionUtil
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

fun ViewExtend.setDisabledTextColorRes(view: TextView, state: String, colorRes: Int) {
    // colorRes is a resource id resolved here; any state other than "1", including an empty one,
    // keeps it.
    view.setTextColor(view.resources.getColor(if (state == "1") R.color.disable_color else colorRes))
}

fun ViewExtend.setTextColorByState(view: TextView, state: String, color: String) {
    // In the enabled case the string goes to Color.parseColor unchanged, so it needs a form that
    // method accepts, such as "#333333".
    view.setTextColor(if (state == "1") view.resources.getColor(R.color.disable_color) else Color.parseColor(color))
}

fun ViewExtend.colorToDot(view: View, color: String): Drawable {
    // A missing '#' is prepended, so "3399ff" is parsed as "#3399ff"; a parse failure falls back
    // to main_primary.
    val colorTmp = if (!color.startsWith("#")) {
        "#$color"
    } else {
        color
    }
    val shapeDrawable = GradientDrawable()
    //绘制类型为小圆点
    shapeDrawable.shape = GradientDrawable.OVAL
    // Both sides are dip(5), giving a 5dp circle as the intrinsic size that
    // setCompoundDrawablesWithIntrinsicBounds uses for bounds.
    shapeDrawable.setSize(view.context.dip(5), view.context.dip(5))
    try {
        shapeDrawable.setColor(Color.parseColor(colorTmp))
    } catch (ex: Exception) {
        shapeDrawable.setColor(view.resources.getColor(R.color.main_primary))
    }
    return shapeDrawable
}

fun ViewExtend.makeSelector(view: View, radius: Int = 15, solid: String, stroke: String, solidP: String) {
    val selectorDrawable = StateListDrawable()
    selectorDrawable.addState(intArrayOf(-android.R.attr.state_pressed),
            makeDrawable(view, radius, solid, stroke))
    selectorDrawable.addState(intArrayOf(android.R.attr.state_pressed),
            makeDrawable(view, radius, solidP, stroke))
    view.backgroundDrawable = selectorDrawable
}

// Bridged launches map their module to a mode; otherwise "initMode" is parsed
fun ViewExtend.getUrlBridgeType(bundle: Bundle): Int {
    // Flag presence alone selects the bridge path: "pay" maps to 1, "travel" to 3, and an absent
    // or unknown module to 0.
    return if (bundle.containsKey("urlBridgeFlag")) {
        when (bundle.getString("urlBridgeModule")) {
            "pay" -> 1
            "comment" -> 2
            "travel" -> 3
            else -> 0
        }
    } else {
        StringConversionUtil.parseInt(bundle.getString("initMode"), 0)
    }
}

fun ViewExtend.setCompoundDot(view: TextView, color: String) {
    view.setCompoundDrawablesWithIntrinsicBounds(colorToDot(view, color), null, null, null)
}

fun ViewExtend.setButtonStyleByType(view: TextView, type: String) {
    // Type "0" and any unrecognized type get the same primary text color and type_0 background.
    // Types "1" and "2" each pair a color selector resource with their own background.
    when (type) {
        "0" -> {
            view.textColor = view.resources.getColor(R.color.main_primary)
            view.background = view.resources.getDrawable(R.drawable.order_center_btn_type_0)
        }

        "1" -> {
            view.textColor = view.resources.getColor(R.color.selector_color_btn_type_1)
            view.background = view.resources.getDrawable(R.drawable.order_center_btn_type_1)
        }

        "2" -> {
            view.textColor = view.resources.getColor(R.color.selector_color_btn_type_2)
            view.background = view.resources.getDrawable(R.drawable.order_center_btn_type_2)
        }

        else -> {
            view.textColor = view.resources.getColor(R.color.main_primary)
            view.background = view.resources.getDrawable(R.drawable.order_center_btn_type_0)
        }
    }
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
    // The radius is taken in dp and converted with dip, so the default 15 becomes dip(15) pixels;
    // the stroke is 1 pixel wide.
    normalDrawable.cornerRadius = view.context.dip(radius).toFloat()
    normalDrawable.setColor(Color.parseColor(solid))
    normalDrawable.setStroke(1, Color.parseColor(stroke))
    return normalDrawable
}

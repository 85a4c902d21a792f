/*
 * Holds the string fields of a top toast plus an optional icon drawable, and turns darkMode and
 * popType into yes/no flags.
 */
package com.qualerel.widget.toast.entity

import android.graphics.drawable.Drawable

import com.qualerel.utils.string.StringBoolean

class TopToastEntity {
    var popType: String? = null
    var message: String? = null
    var title: String? = null
    var desc: String? = null
    var logo: String? = null
    var icon: String? = null
    var duration: String? = null
    var darkMode: String? = null
    var iconDrawable: Drawable? = null

    /** 是否是深色模式 */
    fun isDarkMode(): Boolean {
        return StringBoolean.isTrue(darkMode)
    }

    /**
     * Collect mode needs popType to be exactly "1"; a null popType gives false.
     */
    fun isCollectMode(): Boolean = popType?.equals("1") ?: false
}

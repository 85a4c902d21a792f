/*
 * Always shows the enabled arrow, unlike the cache arrow, which depends on the size.
 */
package com.qualerel.android.module.member

import android.widget.ImageView
import com.qualerel.android.R

object JumpArrowBinder : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.setImageResource(R.drawable.icon_page_arrow_enabled)
    }
}

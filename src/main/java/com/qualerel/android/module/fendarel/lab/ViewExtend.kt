package com.qualerel.android.module.fendarel.lab

import android.view.View
import android.widget.TextView
import fendarel.lab.ext.setButtonStyleByType
import fendarel.lab.ext.setCompoundDot
import fendarel.lab.ext.setDisabledTextColorRes
import fendarel.lab.ext.setVisibleIfEquals
import fendarel.lab.ext.setVisibleIfNotEmpty

/**
 * The card list's view styling, as its views call it; the work is done by the extensions of
 * fendarel.lab.ext. The values come from the server and may be missing: null counts as empty.
 */
interface ViewExtend {
    fun colorByState(view: TextView, state: String?, colorRes: Int) = setDisabledTextColorRes(view, state.orEmpty(), colorRes)

    fun setLeftDot(view: TextView, color: String?) = setCompoundDot(view, color.orEmpty())

    fun visiableByContent(view: View, s: String?) = setVisibleIfNotEmpty(view, s.orEmpty())

    fun visiableByValue(view: View, s: String?, v: String) = setVisibleIfEquals(view, s.orEmpty(), v)

    fun styleByType(view: TextView, type: String?) = setButtonStyleByType(view, type.orEmpty())
}

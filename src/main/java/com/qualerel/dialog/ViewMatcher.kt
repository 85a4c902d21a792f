package com.qualerel.dialog

import android.view.View

/** The view that an inflater made for a dialog node, ready to go into the dialog. */
interface ViewMatcher {
    fun matchedView(): View
}

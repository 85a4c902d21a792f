package com.qualerel.tablayout

/**
 * Implemented by a tab's content (its fragment, or a view in it) to hear about its own tab.
 */
interface OnTabContentStateChangedListener {
    fun onTabContentSelected()

    fun onTabContentUnselected()

    fun onTabContentReselected()

    fun onTabDoubleClick()
}

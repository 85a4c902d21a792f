package com.qualerel.tablayout

import androidx.fragment.app.Fragment

/**
 * Told by [TabLayout] when a tab item is selected, unselected, reselected or double-clicked, with
 * the content fragment concerned and the item's position.
 */
interface OnTabItemStateChangedListener {
    fun onTabItemSelected(fragment: Fragment, position: Int)

    fun onTabItemUnselected(fragment: Fragment, position: Int)

    fun onTabItemReselected(fragment: Fragment, position: Int)

    fun onTabItemDoubleClick(fragment: Fragment, position: Int)
}

/*
 * Turns a RecyclerView into a tab strip whose adapter items are tabs. Item clicks from the adapter
 * set selectedPosition, and its observer runs the unselect, select or reselect steps. Those steps
 * have tabManager hide, show or add fragments keyed by the item title, and they report to
 * tabItemSelectedListener. setAdapter must get a TabAdapter before any tab can be selected.
 */
package com.qualerel.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

class TabLayout(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {

    internal var mAdapter: TabAdapter<*>? = null

    var tabItemSelectedListener: OnTabItemStateChangedListener? = null

    var tabManager: TabContentSelectManager? = null

    // Setting the same position again counts as a reselect; otherwise the old tab is unselected and the new one selected.
    var selectedPosition: Int by Delegates.observable(-1) { _, oldValue, newValue ->
        if (newValue== oldValue) {
            tabItemReselected(newValue)
        } else {
            tabItemUnselected(oldValue)
            mAdapter?.setSelectedPosition(newValue)
            tabItemSelected(newValue)
            // Both the old and the new rows are rebound so each one redraws with its current
            // selected state.
            mAdapter?.notifyItemChanged(oldValue)
            mAdapter?.notifyItemChanged(newValue)
        }
    }

    private fun tabItemDoubleClick(position: Int) {
        mAdapter?.getItemTitle(position)?.let {
            tabManager?.notifyTabDoubleClick(it)
            // This runs only when the adapter has a title for the position, and it passes the
            // manager's current fragment, so both must be non-null by then.
            tabItemSelectedListener?.onTabItemDoubleClick(tabManager!!.getCurrentFragment()!!, position)
        }
    }

    internal fun tabItemReselected(position: Int) {
        mAdapter?.getItemTitle(position)?.let {
            tabManager?.notifyTabReselected(it)
            tabItemSelectedListener?.onTabItemReselected(tabManager!!.getCurrentFragment()!!, position)
        }
    }

    internal fun tabItemSelected(position: Int) {
        val uniqueTitle = mAdapter!!.getItemTitle(position)
        if (uniqueTitle != null) {
            tabManager?.let {
                // The fragment is looked up by title and tag, and its arguments come from the
                // adapter before it is shown.
                val fragment = it.getFragment(uniqueTitle, mAdapter!!.getItemTag(position))
                if (fragment != null) {
                    fragment.arguments = mAdapter!!.getItemArguments(position)
                    tabManager?.showOrAddFragment(fragment, uniqueTitle) {
                        if (it) {
                            // notifyTabSelected fires only when showOrAddFragment reports true to
                            // its callback.
                            tabManager?.notifyTabSelected(uniqueTitle)
                        }
                    }
                    // The listener is called right after showOrAddFragment returns, without
                    // waiting for the callback.
                    tabItemSelectedListener?.onTabItemSelected(fragment, position)
                }
            }
        }
    }

    internal fun tabItemUnselected(position: Int) {
        mAdapter?.getItemTitle(position)?.let {
            tabManager?.hideFragment(it)
            tabItemSelectedListener?.onTabItemUnselected(tabManager!!.getCurrentFragment()!!, position)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tabManager?.clearListeners()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Any adapter that is not a TabAdapter, including null, fails this cast.
        mAdapter = adapter as TabAdapter<*>


        mAdapter!!.addOnItemDoubleClickListener {
            tabItemDoubleClick(it)
        }

        mAdapter!!.addOnItemClickListener {
            // Clicks go through selectedPosition, so clicking the current tab counts as a
            // reselect.
            selectedPosition = it
        }
    }
}

/*
 * Supplies a placeholder fragment whose view is a plain light-gray block; TabContentSelectManager
 * falls back to it when no fragment class is found for a tab.
 */
package com.qualerel.tablayout

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class EmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = View(context)
        // Fills the width but keeps a fixed height of 400 pixels.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 400)
        view.layoutParams = layoutParams
        view.setBackgroundColor(Color.LTGRAY)
        return view
    }

    fun release() {
    }
}

// Stands in for the page owner extensions of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.app.page

import android.view.LayoutInflater

/** The inflater of the page's activity. */
fun AppPageOwner.inflaterExt(): LayoutInflater = LayoutInflater.from(requireActivity())

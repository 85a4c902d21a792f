/*
 * Fragment whose view binding is a RealTimeBusSearchUi, built from the page owner and the inflater
 * and container it receives.
 */
package com.qualerel.android.realtimebus.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.poet.android.framework.app.viewbinding.BaseAppBindingFragment

class RealTimeBusSearchFragment : BaseAppBindingFragment<RealTimeBusSearchUi>() {
    override fun createBindingHolder(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RealTimeBusSearchUi {
        return RealTimeBusSearchUi(pageOwner, inflater, container)
    }
}

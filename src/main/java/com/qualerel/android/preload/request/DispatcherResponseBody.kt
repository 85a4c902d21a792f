/*
 * Response model with a nullable config object and a mutable mapping list that starts empty, so
 * readers of list never see null.
 */
package com.qualerel.android.preload.request

import com.qualerel.utils.annotation.NotProguard

@NotProguard
class DispatcherResponseBody {

    var config: DispatcherConfigObj? = null
        set(value) {
            field = value
        }

    var list: MutableList<DispatcherMappingObj> =
        mutableListOf()
        set(value) {
            field = value
        }

}

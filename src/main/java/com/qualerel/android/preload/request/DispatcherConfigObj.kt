package com.qualerel.android.preload.request

import com.qualerel.utils.annotation.NotProguard

/**
 * Preload timing of the config, both in seconds as text.
 */
@NotProguard
class DispatcherConfigObj {
    var minTime: String? = null
    var maxTime: String? = null
}

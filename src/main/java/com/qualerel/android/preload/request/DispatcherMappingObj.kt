package com.qualerel.android.preload.request

import com.qualerel.utils.annotation.NotProguard

/**
 * One entry of the preload config: a key, the url it maps to, and "1" when the url is preloaded.
 */
@NotProguard
class DispatcherMappingObj {
    var key: String? = null
    var url: String? = null
    var preload: String? = null
}

/*
 * Response body whose non-null redirect URL OppoRedirectAction routes to.
 */
package com.qualerel.android.module.launch.wake.oppo

import com.qualerel.utils.annotation.NotProguard

@NotProguard
internal class OppoRedirectResBody {
    var tAppRedirectUrl: String? = null
}

/*
 * Request body holding the query parameters that OppoRedirectAction forwards.
 */
package com.qualerel.android.module.launch.wake.oppo

import com.qualerel.utils.annotation.NotProguard

@NotProguard
internal class OppoRedirectReqBody {
    val sourceArgs = hashMapOf<String, String>()
}

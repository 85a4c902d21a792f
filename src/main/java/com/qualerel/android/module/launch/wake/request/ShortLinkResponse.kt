/*
 * Data holder for a short-link response whose only field, route, may be null.
 */
package com.qualerel.android.module.launch.wake.request

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class ShortLinkResponse(val route: String?)

/*
 * Response wrapper whose untyped cellList defaults to an empty mutable list.
 */
package com.qualerel.android.module.homepage.entity.resbody

import androidx.annotation.Keep

@Keep
data class TabMineOriginResBody(
    var cellList: List<Any> = mutableListOf()
)

package com.qualerel.android.routeplanning.poisearch.data.entity.res

import androidx.annotation.Keep

/**
 * 地点搜索结果
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class RealTimePoiSearchResBody

package com.qualerel.android.routeplanning.poisearch.data.entity.req

import androidx.annotation.Keep

/**
 * 地点搜索请求：城市内按关键字
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class RealTimeBusPoiSearchReqBody

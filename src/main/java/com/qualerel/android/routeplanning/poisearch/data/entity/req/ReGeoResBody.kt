package com.qualerel.android.routeplanning.poisearch.data.entity.req

import androidx.annotation.Keep

/**
 * 逆地理编码结果：位置所在的区域
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class ReGeoResBody

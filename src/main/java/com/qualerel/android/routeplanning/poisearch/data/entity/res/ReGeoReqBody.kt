package com.qualerel.android.routeplanning.poisearch.data.entity.res

import androidx.annotation.Keep

/**
 * 逆地理编码请求：位置（经度,纬度）
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class ReGeoReqBody

package com.qualerel.android.routeplanning.detail.data.entity.req

import androidx.annotation.Keep

/**
 * 路线规划请求：城市内从起点到终点（经度,纬度）
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class RoutePlanningListReqBody

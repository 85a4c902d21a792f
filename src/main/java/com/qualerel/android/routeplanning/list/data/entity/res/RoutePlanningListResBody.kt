package com.qualerel.android.routeplanning.list.data.entity.res

import androidx.annotation.Keep

/**
 * 路线规划结果：立即乘坐推荐公交
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class RoutePlanningListResBody

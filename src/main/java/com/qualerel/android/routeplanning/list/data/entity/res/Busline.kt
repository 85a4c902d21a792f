package com.qualerel.android.routeplanning.list.data.entity.res

import androidx.annotation.Keep

/**
 * 推荐乘坐的一条公交线路
 *
 * Its fields are left out: no page of the app fills or reads them yet.
 */
@Keep
class Busline

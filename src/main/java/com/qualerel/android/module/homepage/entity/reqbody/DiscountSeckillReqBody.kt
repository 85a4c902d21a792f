/*
 * Request body that carries the city id for the discount seckill module.
 */
package com.qualerel.android.module.homepage.entity.reqbody

/**
 * @类全名: com.qualerel.android.module.homepage.entity.reqbody.DiscountSeckillReqBody
 */
class DiscountSeckillReqBody {
    var cityId: String? = null
}

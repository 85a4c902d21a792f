/*
 * Seckill response with a type string and a nullable list of home items.
 */
package com.qualerel.android.module.homepage.entity.resbody

/**
 * 特价秒杀模块
 */
class DiscountSeckillResBody {
    var type: String? = null

    //产品列表
    var itemList: ArrayList<HomeLayoutResBody.HomeItemInfo>? = null
}

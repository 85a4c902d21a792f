package com.fenvadex.module.hotel.entity.order

import java.io.Serializable

/**
 * @Description 满减；满返数据
 */
data class FullBack(
    //满减
    var fullAmount: Double = 0.0,
    //满返
    var backAmount: Double = 0.0
): Serializable

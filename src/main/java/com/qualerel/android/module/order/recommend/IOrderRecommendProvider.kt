package com.qualerel.android.module.order.recommend

/**
 * Hands the order recommendations the city chosen on the home page.
 */
interface IOrderRecommendProvider {
    fun getHomeSelectedCityId(): String?
}

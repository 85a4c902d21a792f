package com.qualerel.android.module.order.entity.resbody

/**
 * The page that pays the order.
 */
class OrderPayResBody {
    var actionUrl: String? = null
}

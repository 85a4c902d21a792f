package com.qualerel.android.module.order.entity.resbody

/**
 * A cancel or delete answer: a page to open instead (actionUrl), or none when it is done.
 */
class OrderDeleteResBody {
    var actionUrl: String? = null
}

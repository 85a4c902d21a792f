package com.qualerel.android.module.order.entity.resbody

/**
 * The operation tips of one project (key is its projectTag).
 */
class TipInfo {
    var key: String? = null
    var deleteInfo: OperationInfo? = null
}

/*
 * Mutable title and content pair that both start as null.
 */
package com.qualerel.android.module.order.entity.resbody

class OperationInfo {
    var title: String? = null
    var content: String? = null
}

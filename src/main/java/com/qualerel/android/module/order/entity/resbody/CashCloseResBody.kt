/*
 * One optional text, msg, which stays null until something assigns it.
 */
package com.qualerel.android.module.order.entity.resbody

class CashCloseResBody {
    var msg: String? = null
}

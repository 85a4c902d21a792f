package com.qualerel.android.module.pay.halfscreenpay.paytypehelper

/**
 * Makes the pay way helper for a pay type (the payMark of the pay list), or null for a type it
 * does not know.
 */
interface IPayHelperFactory {

    fun create(payType: String): IPayTypeHelper?
}

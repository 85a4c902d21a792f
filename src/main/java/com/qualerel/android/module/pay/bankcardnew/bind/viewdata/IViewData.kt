package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

/**
 * One input field of the card check page: [check] throws with the message to show while the field
 * can't be submitted, [parse] writes its value into the params (or throws).
 */
interface IViewData<T> {

    fun isParentVisible(): Boolean

    fun check() {}

    fun parse(params: T)
}

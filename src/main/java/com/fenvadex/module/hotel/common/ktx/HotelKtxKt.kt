/*
 * Helpers for running a block on a nullable receiver, reading string resources through the
 * application context, and adding any Number to a Double.
 */
package com.fenvadex.module.hotel.common.ktx

import com.velralio.base.BaseApplication

fun <T> T?.applyBlock(block: (T?) -> T): T = block(this)

fun getResourceString(resId:Int):String{
    return BaseApplication.getContext().resources.getString(resId)
}

operator fun Double.plus(number: Number):Double{
    // The member Double.plus(Double) takes precedence over this extension, so this call does not
    // recurse; 1.5 + 2 gives 3.5.
    return this + number.toDouble()
}

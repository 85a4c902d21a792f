package com.qualerel.android.module.smart

import android.content.Context
import com.qualerel.android.module.smart.entity.Data

/**
 * The member's trips at the back end, for the watch.
 */
interface OrderInterface {
    fun Context.existsTripList(memberId: String, block: Result<Int, Exception>.() -> Unit)

    fun Context.tripList(memberId: String, block: Result<List<Data>, Exception>.() -> Unit)
}

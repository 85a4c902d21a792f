package com.qualerel.android.module.pay.walletkit

import android.util.Base64

/**
 * Base64 for the pass files handed to the wallet, on one line.
 */
object HuaweiBase64Util {
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}

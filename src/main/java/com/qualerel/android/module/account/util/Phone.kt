/*
 * Opens the dialer with the number filled in through a tel: URI, without placing the call.
 */
package com.qualerel.android.module.account.util

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.dialPhone(number: String) {
    val intent = Intent(
        Intent.ACTION_DIAL,
        Uri.parse("tel:$number")
    )
    startActivity(intent)
}

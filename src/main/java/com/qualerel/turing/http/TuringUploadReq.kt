/*
 * Serializable holder for five nullable string fields of an upload request, each empty by default.
 */
package com.qualerel.turing.http

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TuringUploadReq(
    val deviceId: String? = "",
    val deviceToken: String? = "",
    val clientIp: String? = "",
    val memberId: String? = "",
    val client: String? = "",
): Serializable {
}

/*
 * Decode service response, which DecryptProcess hands whole to its caller.
 */
package com.qualerel.android.module.launch.wake.request

import com.qualerel.utils.annotation.NotProguard

@NotProguard
internal class DecodeResponse {
    var rawValue: String? = null

    var wx2tappInfo: WeChatConvertObj? = null
}

package com.qualerel.android.module.account.bridge.web

import com.qualerel.crypto.Crypto
import com.qualerel.lib.core.encode.base64.Base64

/**
 * Opens a value that the member service sends encrypted, the reverse of how the account module
 * sends its own (Crypto, then Base64).
 */
object Security {
    fun decrypt(cipher: String): String = String(Crypto.decrypt(Base64.decode(cipher.toByteArray())))
}

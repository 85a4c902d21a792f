package com.qualerel.login.flash

/**
 * One-tap login or verify failed; the message is the SDK's or the server's.
 */
class FlashLoginAuthException(val code: Int, message: String) : Exception(message)

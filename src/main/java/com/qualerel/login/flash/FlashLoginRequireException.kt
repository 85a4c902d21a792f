package com.qualerel.login.flash

/**
 * Fetching the preload info failed: -16 init, -32 require, -48 parse.
 */
class FlashLoginRequireException(val code: Int, message: String) : Exception(message)

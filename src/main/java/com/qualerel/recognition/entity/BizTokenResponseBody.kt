package com.qualerel.recognition.entity

/**
 * Token of one face verification, issued by the back end; null when it issued none.
 */
data class BizTokenResponseBody(
        val bizToken: String? = null
)

package com.qualerel.recognition.entity

/**
 * Result of the verification: the best face image (Base64) when the face matched, else null.
 */
data class FaceIdVerifyResponseBody(
        val imageBest: String? = null
)

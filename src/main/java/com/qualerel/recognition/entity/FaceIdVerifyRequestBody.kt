/*
 * Pairs a bizToken and megliveData string as one immutable request value.
 */
package com.qualerel.recognition.entity

data class FaceIdVerifyRequestBody(
        val bizToken: String,
        val megliveData: String
)

/*
 * Holds an ID-card name and number as one immutable request value.
 */
package com.qualerel.recognition.entity

data class BizTokenRequestBody(
        val idCardName: String,
        val idCardNumber: String
)

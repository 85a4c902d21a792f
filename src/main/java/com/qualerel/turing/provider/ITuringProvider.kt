package com.qualerel.turing.provider

/**
 * What the app tells the risk report: the signed-in member and the app type.
 */
interface ITuringProvider {
    val memberId: String?
    val appType: String?
}

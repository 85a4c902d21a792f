/*
 * These are private key names and countdown timings: a 59,000 ms limit ticking in 1,000 ms steps,
 * which gives 59 ticks.
 */
@file:JvmName("DynamicLoginPolicyKt")

package com.qualerel.android.module.account.policy

private const val areaCodeKey = "areaCode"
private const val phoneNumberKey = "phoneNumber"
private const val countDownTimeKey = "countDownTime"
private const val areaCodeAlias = "areaCode"
private const val phoneNumberAlias = "phoneNumber"
private const val countDownLimitMillis = 59_000L
private const val countDownIntervalMillis = 1_000L

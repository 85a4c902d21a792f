/*
 * Holds the route mask bits that WakeUpDispatcher tests, a set of flag constants, and the list of
 * dispatch-intent parsers.
 */
package com.qualerel.android.module.launch.wake

const val ROUTE_DIRECT = 0

const val ROUTE_REDIRECT = 1 shl 0

const val ROUTE_SHORT_LINK = 1 shl 1

const val FLAG_16 = 1 shl 4

const val FLAG_32 = 1 shl 5

/**
 * Combines both bits, giving 48.
 */
const val FLAG_48 = FLAG_16 or FLAG_32

const val FLAG_64 = 1 shl 6

const val FLAG_256 = 1 shl 8

const val FLAG_512 = 1 shl 9

val parsers: List<DispatchIntentParser> = listOf(
        SchemeDispatchIntentParser,
        WeChatDispatchIntentParser,
        NotificationDispatchIntentParser,
        OppoDispatchIntentParser
)

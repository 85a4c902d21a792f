package com.qualerel.android.result

/**
 * The states that a [ResultStatusView] shows: no result for its scene, no network, or a network error.
 */
enum class Status {
    RESULT_NON,
    NETWORK_NON,
    NETWORK_ERROR
}

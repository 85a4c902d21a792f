/*
 * Describes one download event sent to callers as JSON; status holds one of the companion
 * constants, and unset optional fields keep their null or false defaults.
 */
package com.qualerel.android.module.upgrade.entity

data class DownloadEntity(
        var status: Int,
        var key: String?,
        var finished: Long? = null,
        var length: Long? = null,
        var percent: Int? = null,
        var path: String? = null,
        var isNetError: Boolean = false
) {
    companion object {
        const val ON_STARTED = 0
        const val ON_DOWNLOADING = 1
        const val ON_COMPLETED = 2
        const val ON_FAILED = 3
        const val ON_CANCELED = 4
    }
}

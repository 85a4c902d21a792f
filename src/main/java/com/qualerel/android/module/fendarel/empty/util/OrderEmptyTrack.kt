/*
 * Integer event-type constants: 1 for show and 2 for click.
 */
package com.qualerel.android.module.fendarel.empty.util

object OrderEmptyTrack {
    const val EVENT_CLICK = 2
    const val EVENT_SHOW = 1
}

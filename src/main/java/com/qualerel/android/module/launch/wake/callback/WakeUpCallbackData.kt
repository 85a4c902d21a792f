/*
 * Request body carrying the wake-up uid for the callback service.
 */
package com.qualerel.android.module.launch.wake.callback

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class WakeUpCallbackData(val wakeUid: String)

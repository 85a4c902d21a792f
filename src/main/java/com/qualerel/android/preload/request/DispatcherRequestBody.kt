package com.qualerel.android.preload.request

import com.qualerel.utils.annotation.NotProguard

/**
 * Request body of the preload config; the config is asked for without parameters.
 */
@NotProguard
class DispatcherRequestBody

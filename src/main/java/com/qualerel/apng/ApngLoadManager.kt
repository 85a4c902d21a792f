package com.qualerel.apng

import com.qualerel.apng.interfaces.ApngLoadListener

/**
 * Holds the listener that ApngAnimator tells of each load.
 */
class ApngLoadManager private constructor() {

    var loadHelper: ApngLoadListener? = null

    companion object {
        private val instance = ApngLoadManager()

        fun getInstance(): ApngLoadManager = instance
    }
}

package com.qualerel.tct.apng

import android.content.Context

/**
 * Holds the application context of the animated-image library; the app hands it over at start
 * with init, before AnimatedImageCache or ApngSp is first used.
 */
class ApngAppLike {
    companion object {
        @JvmStatic
        var context: Context? = null
            private set

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun get(): Context? = context
    }
}

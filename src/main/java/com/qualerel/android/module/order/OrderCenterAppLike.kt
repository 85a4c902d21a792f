/*
 * Holds one shared Context. Building an instance or calling the setter overwrites it, and the last
 * write wins.
 */
package com.qualerel.android.module.order

import android.content.Context
import com.qualerel.provider.annotation.Initializer
import com.qualerel.utils.annotation.NotProguard

@Initializer
@NotProguard
class OrderCenterAppLike (context: Context) {
    init {
        applicationContext = context
    }

    companion object {
        private var applicationContext: Context? = null

        /**
         * Null until either of those runs.
         */
        fun getApplicationContext(): Context? = applicationContext

        fun setApplicationContext(context: Context?) {
            applicationContext = context
        }
    }

}

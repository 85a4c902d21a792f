/*
 * Holds one process-wide Context behind init and get, stored in a delegated property. Internal
 * classes such as the settings cache read it through get, so init has to run before any of them is
 * used.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object ContextProxy {
    private val contextDelegate = ContextDelegate()
    private var context: Context by contextDelegate

    @JvmStatic
    fun init(context: Context) {
        ContextProxy.context = context
    }

    @JvmStatic
    fun get(): Context = context

    // Keeps the first context it is given; later assignments are ignored.
    private class ContextDelegate : ReadWriteProperty<Any?, Context> {
        private var context: Context? = null

        fun getContext(property: KProperty<*>): Context {
            return context
                ?: throw IllegalStateException("ContextProxy should be initialized before get.")
        }

        fun setContext(property: KProperty<*>, value: Context) {
            if (context == null) {
                context = value
            }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Context {
            return getContext(property)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Context) {
            setContext(property, value)
        }

    }
}

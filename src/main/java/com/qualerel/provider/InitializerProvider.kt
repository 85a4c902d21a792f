/*
 * Runs registered startup initializers in priority order. On first access it fills a list through
 * a reflective static init on a registry class, then sorts it once. init(context) builds each
 * listed class through its Context constructor, so the constructor does the work. A failing entry
 * is printed and skipped, and the rest still run.
 */
package com.qualerel.provider

import android.content.Context
import com.qualerel.provider.interfaces.Constant
import com.qualerel.provider.interfaces.GenInitializerEvent

/**
 * Initializer启动类
 * 用于管理和顺序执行Initializer
 *
 */
object InitializerProvider {
    private val initializers = ArrayList<GenInitializerEvent>()

    init {
        loadInitializers()
        sortByPriority()
    }

    private fun instantiateInitializer(initializerEvent: GenInitializerEvent, context: Context) {
        try {
            val name = initializerEvent.className
            val clazz = Class.forName(name)
            val constructor = clazz.getDeclaredConstructor(Context::class.java)
            // The new instance is discarded; only the constructor's side effects count.
            constructor.newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadInitializers() {
        try {
            val clazz = Class.forName(Constant.INITIALIZER_REGISTER_INIT_CLASS)
            val method = clazz.getMethod("init", ArrayList::class.java)
            // Null receiver means init must be static; it fills this list in place.
            method.invoke(null, initializers)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sortByPriority() {
        // Highest first and stable, so priorities 1, 5, 3 run as 5, 3, 1, and ties keep
        // registration order.
        initializers.sortByDescending {
            it.priority
        }
    }

    fun init(context: Context) {
        initializers.forEach {
            instantiateInitializer(it, context)
        }
    }
}

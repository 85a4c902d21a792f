/*
 * Looks up service classes by name. On first access, a registry class's static init fills a
 * name-to-event map. findServiceClass turns an event's class name into a Class with Class.forName
 * and caches it. Names that are not registered, or whose class cannot be loaded, are never cached.
 */
package com.qualerel.provider

import com.qualerel.provider.interfaces.Constant
import com.qualerel.provider.interfaces.GenProviderEvent

/**
 * 服务提供类
 * 使用该类获取服务类
 *
 */
object ServiceProvider {

    private val providerEvents = HashMap<String, GenProviderEvent>()
    private val classCache = HashMap<String, Class<*>>()

    init {
        loadProviders()
    }

    /**
     * 加载注册类
     * 通过反射调用注册类的init方法，收集提供者事件
     *
     */
    private fun loadProviders() {
        try {
            val clazz = Class.forName(Constant.PROVIDER_REGISTER_INIT_CLASS)
            val method = clazz.getMethod("init", HashMap::class.java)
            method.invoke(null, providerEvents)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取服务类，并转换为T
     *
     */
    fun <T : Any> getService(name: String): T? {
        return findServiceClass(name) as T?
    }

    /**
     * 通过名称获取服务类，结果会被缓存
     *
     */
    fun findServiceClass(name: String): Class<*>? {
        try {
            // A failed lookup stores nothing, so each later call for that name tries again.
            if (classCache[name] == null) {
                providerEvents[name]?.className?.let {
                    Class.forName(it)
                }?.let {
                    classCache[name] = it
                }
            }
        } catch (e: ClassNotFoundException) {
        }
        // Null when the name is not registered or its class could not be loaded.
        return classCache[name]
    }
}

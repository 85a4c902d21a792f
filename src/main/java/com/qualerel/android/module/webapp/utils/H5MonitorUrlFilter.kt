/*
 * Lazily created singleton that matches a page URL to a monitoring entry by prefix, after removing
 * the query and fragment from the URL.
 */
package com.qualerel.android.module.webapp.utils

/**
 * H5 页面加载耗时监控的页面表: 按链接(不含参数)前缀找到页面的 pageId 和 pagetype
 */
class H5MonitorUrlFilter private constructor() {

    class Item(@JvmField val url: String, @JvmField val pageId: String, @JvmField val pagetype: String)

    private val items = ArrayList<Item>()

    fun findItem(url: String?): Item? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val path = url.substringBefore('?').substringBefore('#')
        return items.firstOrNull { it.url.isNotEmpty() && path.startsWith(it.url) }
    }

    companion object {
        @JvmStatic
        val instance: H5MonitorUrlFilter by lazy { H5MonitorUrlFilter() }
    }
}

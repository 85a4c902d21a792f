/*
 * Keeps an in-memory table of key-to-URL mappings and a min/max duration pair, filled from a
 * bundled asset file and from a server response cached on disk. init must run before anything
 * else. It sets the context and cache handler, parses the asset into defaultMappings, then loads
 * the cached response into loadedMappings, or the asset when nothing is cached. pullConfig fetches
 * a fresh response, stores it in the cache and replaces loadedMappings and the durations. Lookups
 * read either table, and getPreloadUrls extracts page URLs from flagged web/main routes.
 */
package com.qualerel.android.preload

import android.content.Context
import com.qualerel.android.preload.request.DispatcherMappingObj
import com.qualerel.android.preload.request.DispatcherRequestBody
import com.qualerel.android.preload.request.DispatcherResponseBody
import com.qualerel.android.preload.request.RequestExtensions
import com.qualerel.android.preload.request.preloadConfig
import com.qualerel.cache.Cache
import com.qualerel.cache.CacheHandler
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.urlroute.core.URI
import com.qualerel.utils.LogCat

/**
 * 词库映射
 */
object Dispatcher : RequestExtensions {
    private lateinit var mAppContext: Context
    private lateinit var mCacheHandler: CacheHandler
    private val defaultMappings = mutableListOf<Mapping>()
    private val loadedMappings = mutableListOf<Mapping>()

    fun init(context: Context) {
        mAppContext = context.applicationContext
        // 目录：preload
        // key: config2
        // 缓存时效：forever
        // 储存位置：内部存储
        mCacheHandler = Cache.getInstance(context).getDefaultHandler()
            .useInnerLocation()
            .setExpiryForever()
            .setDirectory("preload")
            .setFileName("config2")
        // loadConfig reads the asset and the cache through the two fields set just above, so it
        // must run after them.
        loadConfig()
    }

    /**
     * 拉取最新的接口映射配置
     */
    fun pullConfig() {
        request {
            service = preloadConfig
            body = DispatcherRequestBody()
            responseType = DispatcherResponseBody::class.java
            setSuccessHandlerChecked {
                // A null result skips both the cache write and the reload, so the previous
                // mappings stay in use.
                val responseData = it.jsonResponse.preParseResponseBody as DispatcherResponseBody?
                if (responseData != null) {
                    // 如果报文解析无异常则将最新配置文件写入缓存
                    mCacheHandler.putObject(responseData)
                    // The response is cached before it is applied, so the next init loads it
                    // instead of the bundled asset.
                    loadToMemory(responseData)
                }
            }
        }
    }

    /**
     * 加载配置文件
     */
    private fun loadConfig() {
        // 提前加载安装包内置的默认的映射文件到内存中
        val defaultResponseBody = loadDefaultConfig()
        // 加载上次更新到缓存中的映射文件到内存中（如果有的话，默认是没有的）
        val newResponseBody = mCacheHandler.getObject(DispatcherResponseBody::class.java) as DispatcherResponseBody?
        loadToMemory(newResponseBody ?: defaultResponseBody)
    }

    /**
     * 加载assets内置的默认映射文件到内存中
     */
    private fun loadDefaultConfig(): DispatcherResponseBody {
        log("loadDefaultConfig!!")

        // 从assets读取默认的配置文件
        val inputStream = mAppContext.assets.open("project_dispatch.json")

        // use closes the asset stream even when reading throws.
        val inputBytes = inputStream.use { it.readBytes() }
        val projectJson = inputBytes.toString(charset = Charsets.UTF_8)
        // 解析json
        val responseBody = JsonHelper.getInstance().fromJson(projectJson, DispatcherResponseBody::class.java)

        // 转换为映射集
        defaultMappings.clear()
        // Entries without a key or url become null in toMapping and are dropped here.
        defaultMappings.addAll(responseBody.list.mapNotNull {
            it.toMapping()
        })
        log("defaultConfig: $defaultMappings")
        return responseBody
    }

    /**
     * 加载本地的映射文件到内存中
     */
    private fun loadToMemory(responseBody: DispatcherResponseBody) {
        // 替换内存中的映射表
        loadedMappings.clear()
        // The whole list is replaced, but each duration below changes only when its field is
        // present and parses as an integer; otherwise the earlier value, default or loaded, stays.
        loadedMappings.addAll(responseBody.list.mapNotNull {
            it.toMapping()
        })
        log("loadToMemory : $loadedMappings")

        // 配置中的时长单位为秒
        responseBody.config?.let { config ->
            config.minTime?.toIntOrNull()?.let {
                // Seconds become milliseconds, so a minTime of "120" gives 120 * 1000 = 120000.
                timeConfig.minTime = it * SECOND_VALUE
            }
            config.maxTime?.toIntOrNull()?.let {
                timeConfig.maxTime = it * SECOND_VALUE
            }
        }
        log("loadToMemory : $timeConfig")
    }

    private const val SECOND_VALUE = 1000L

    // 5分钟
    private const val defaultTime = 5 * 60 * SECOND_VALUE

    // 30分钟
    private const val defaultMaxTime = 30 * 60 * SECOND_VALUE

    /**
     * Starts at 300000 (5 * 60 * 1000) and 1800000 (30 * 60 * 1000) until a config overrides them.
     */
    private val timeConfig = Config(defaultTime, defaultMaxTime)

    fun getDefaultUrl(key: String): String? {
        // With duplicate keys the first entry wins; an unknown key returns null.
        return defaultMappings.firstOrNull { it.key == key }?.url
    }

    fun getLoadedUrl(key: String): String? {
        return loadedMappings.firstOrNull { it.key == key }?.url
    }

    fun getMaxTime() = timeConfig.maxTime
    fun getMinTime() = timeConfig.minTime

    fun getPreloadUrls(): List<String> {
        return loadedMappings
            .filter { it.preload }
            .mapNotNull {
                getMainPageUrl(it.url)
            }
    }

    private fun getMainPageUrl(url: String): String? {
        val uri = URI.fromString(url)
        // Only routes with project "web" and module "main" count; any other route returns null,
        // and getPreloadUrls drops it through mapNotNull.
        if (uri.project != "web" || uri.module != "main") return null
        return uri.getDecodedParam("url")
    }
    // region 日志

    private fun log(content: String) {
        LogCat.error("Dispatcher", content)
    }

    // endregion
    data class Mapping(val key: String, val url: String, val preload: Boolean)

    data class Config(var minTime: Long, var maxTime: Long)

    private fun DispatcherMappingObj.toMapping(): Mapping? {
        val keyValue = key ?: return null
        val urlValue = url ?: return null
        /**
         * preload is true only for the exact string "1"; null or any other value gives false.
         */
        return Mapping(keyValue, urlValue, preload == "1")
    }
}

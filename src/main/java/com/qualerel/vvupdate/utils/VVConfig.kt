/*
 * Holds the shared configuration: package and tmp directories, config file name, app code and
 * status observer. getInstance always returns the one instance created inside Holder. init must
 * run before packageDir or tmpDir is read, because reading a lateinit property before it is set
 * throws.
 */
package com.qualerel.vvupdate.utils

import android.content.Context
import com.qualerel.vvupdate.interfaces.IStatusObserver
import com.qualerel.vvupdate.utils.loader.RemoteResourceLoader

/**
 * VirtualView 相关配置。
 */
class VVConfig {
    /**
     * packages dir
     */
    lateinit var packageDir: String

    /**
     * tmp dir
     */
    lateinit var tmpDir: String

    /**
     * config file name in vv package
     */
    val configFileName: String = "vv_config.json"

    /**
     * app code
     */
    val appCode: String = "7788"

    /**
     * 状态记录。
     */
    var observer: IStatusObserver? = null

    /**
     * 初始化。
     */
    fun init(context: Context): VVConfig {
        // If the files dir is /x/files, packageDir becomes /x/files/VVPackages and tmpDir becomes
        // /x/files/VVPackages/tmp.
        packageDir = context.getFilesDir().getAbsolutePath() + "/VVPackages"
        tmpDir = packageDir + "/tmp"
        // init also sets up RemoteResourceLoader and returns this, so it can be chained with
        // getInstance().
        RemoteResourceLoader.getInstance().init(context)
        return this
    }

    /**
     * 使用时间静态内部类的方法实现单例
     */
    object Holder {
        val config: VVConfig = VVConfig()
    }

    companion object {
        @JvmStatic
        fun getInstance(): VVConfig {
            return Holder.config
        }

    }
}

/*
 * Copies packages bundled in the app's assets to their on-disk vv directories when the stored
 * config is missing or older. load reads the "project" array of the asset config into PackageInfo
 * objects. preloadIfNeeded then compares each one with ConfigHelper's stored config, and in debug
 * mode it skips packages with a real-time policy. Packages that qualify are copied by copyAssets
 * on this instance's three-thread pool, so load returns before the copies finish. Copy failures
 * are reported through StatusReporter and are not thrown.
 */
package com.qualerel.vvupdate

import android.content.Context
import android.text.TextUtils
import com.google.mytcjson.reflect.TypeToken
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.ListUtils
import com.qualerel.vvupdate.entity.obj.LoaderPolicyInfo
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.provider.VVUpdateProvider
import com.qualerel.vvupdate.utils.LoaderPolicyManager
import com.qualerel.vvupdate.utils.StatusReporter
import com.qualerel.vvupdate.utils.VVPathUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException

/**
 * 读取配置中的包列表，将assets内置的包预加载一次
 */
class PackagePreLoader {
    /**
     * Each PackagePreLoader creates its own pool, and at most three copy tasks run at the same
     * time.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(3)
    private fun preloadAsync(context: Context, packageInfo: PackageInfo) {
        executor.execute(Runnable { copyAssets(packageInfo, context) })
    }

    @Throws(JSONException::class)
    fun load(context: Context) {
        val vvJson =
            ConfigHelper.loadAssetConfigJson(context)
        // A null asset config means nothing is preloaded, and a "project" value that is not an
        // array is skipped.
        if (vvJson != null) {
            val projectObj = vvJson["project"]
            if (projectObj is JSONArray) {
                // The anonymous subclass keeps the full generic type List<PackageInfo>, which type
                // erasure would otherwise lose, so the parser knows the element type.
                val listToken = object : TypeToken<List<PackageInfo>>() {}
                val packageInfos: List<PackageInfo> = JsonHelper.getInstance().
                fromJson(projectObj.toString(), listToken.type)
                if (!ListUtils.isEmpty(packageInfos)) {
                    for (packageInfo in packageInfos) {
                        preloadIfNeeded(context, packageInfo)
                    }
                }
            }
        }
    }

    private fun preloadIfNeeded(context: Context, packageInfo: PackageInfo) {
        val configInfo =
            ConfigHelper.getConfig(context, packageInfo.vvId)
        // Outside debug mode this stays false, so the loader policy is never consulted.
        var supportRTDevelop = false
        if (VVUpdateProvider.debug()) {
            val policyItem: LoaderPolicyInfo.PolicyItem? = LoaderPolicyManager.getPolicyItem(context, packageInfo.vvId)
            // 策略为实时模式(mode == 2)且配置了地址时不预加载
            supportRTDevelop = policyItem != null && policyItem.mode == 2 &&
                    !TextUtils.isEmpty(policyItem.address)
        }
        // A copy is queued when no stored config exists or the bundled version is newer. A bundled
        // "2.1" over a stored "2.0" is copied, while an equal version is skipped.
        if (!supportRTDevelop && (configInfo == null || PackageManager.isNewer(
                packageInfo.version,
                configInfo.version
            ))
        ) {
            preloadAsync(context, packageInfo)
        }
    }

    companion object {
        /**
         * Lists the entries directly under the package's asset folder and writes each one to the
         * package root dir plus the entry name. The path is joined by plain string concatenation,
         * so any separator must come from the root dir string.
         */
        private fun copyAssets(info: PackageInfo, context: Context) {
            try {
                val assetPath: String = VVPathUtils.getVvDir(info.vvId)
                val assets = context.assets.list(assetPath)
                if (assets != null) {
                    for (asset in assets) {
                        var outputStream: FileOutputStream? = null
                        var inputStream: InputStream? = null
                        // The try sits inside the loop so that one failed entry is reported and
                        // the remaining entries are still copied.
                        try {
                            val savePath: String = VVPathUtils.getVvRootDir(info.vvId)
                            inputStream = context.assets.open("$assetPath/$asset")
                            val saveFile = File(savePath + asset)
                            val saveDir = File(saveFile.parent)
                            if (saveDir.exists() || saveDir.isDirectory || saveDir.mkdirs()) {
                                outputStream = FileOutputStream(saveFile)
                                // The asset is read until its end; an empty asset still leaves an
                                // empty file behind.
                                inputStream.copyTo(outputStream)
                            }
                        } catch (e: IOException) {
                            StatusReporter.report(
                                StatusReporter.Status.LOAD_PRELOAD_ASSET,
                                info,
                                "copying asset io error = " + e.message
                            )
                        } finally {
                            // Closing happens in finally so the streams are released after a
                            // failed copy too, and close errors are swallowed.
                            try {
                                inputStream?.close()
                                outputStream?.close()
                            } catch (ignored: IOException) {
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // This outer catch covers failures while listing the asset folder, and in that
                // case nothing is copied.
                StatusReporter.report(
                    StatusReporter.Status.LOAD_PRELOAD_ASSET,
                    info,
                    "opening asset error = " + e.message
                )
            }
        }
    }
}

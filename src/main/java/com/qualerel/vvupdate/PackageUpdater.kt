/*
 * Checks for template package updates, downloads each reported package, verifies its MD5, unzips
 * it into the package's root directory and reports the result. checkUpdates passes the fetched
 * list to downloadPackages. Each finished download is posted to the main thread, then handed to a
 * three-thread pool, so hashing and unzipping run off the main thread. Every result is posted back
 * through the main handler, so StatusReporter and the UpdateCallback run on the main thread. A
 * failed unzip is retried once: downloads enter with retry true, and the retry passes false.
 */
package com.qualerel.vvupdate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.qualerel.batchloader.LoaderCallback
import com.qualerel.batchloader.error.DownloadException
import com.qualerel.cache.io.ZipUtils
import com.qualerel.lib.core.encode.md5.MD5
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.utils.ListUtils
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.interfaces.UpdateCallback
import com.qualerel.vvupdate.utils.StatusReporter
import com.qualerel.vvupdate.utils.VVPathUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

class PackageUpdater(private val callback: UpdateCallback?) {

    companion object {
        /**
         * Records the status with StatusReporter before telling the callback, if one was given,
         * which package failed.
         */
        private fun notifyError(
            status: StatusReporter.Status,
            packageInfo: PackageInfo,
            desc: String?,
            mInstance: PackageUpdater
        ) {
            StatusReporter.report(status, packageInfo, desc)
            mInstance.callback?.error(packageInfo, status)
        }

        private fun notifySuccess(packageInfo: PackageInfo, mInstance: PackageUpdater) {
            StatusReporter.report(
                StatusReporter.Status.UPDATE_SUCCESS,
                packageInfo
            )
            mInstance.callback?.success(packageInfo)
        }

        /**
         * Runs on an executor thread and unzips only when the file's MD5 matches packageInfo.md5.
         * A read failure while hashing is reported as an MD5 error rather than thrown.
         */
        private fun verifyAndUnzip(
            packageInfo: PackageInfo,
            zipPath: String,
            mInstance: PackageUpdater,
            retry: Boolean
        ) {
            try {
                val unzipTmpDirPath: String
                val zipFile: File
                val md5: String?
                try {
                    unzipTmpDirPath = VVPathUtils.getVvRootDir(packageInfo.vvId)
                    zipFile = File(zipPath)
                    md5 = MD5.getFileMD5(zipFile)
                } catch (e: IOException) {
                    mInstance.postError(packageInfo, StatusReporter.Status.UPDATE_ERR_MD5, e.message)
                    return
                }

                if (TextUtils.equals(md5, packageInfo.md5)) {
                    //提升工作线程解压zip包
                    try {
                        if (ZipUtils.unzipFile(zipFile, unzipTmpDirPath)) {
                            // Success is posted only when the config is saved, but the zip file is
                            // deleted after any successful unzip.
                            if (ConfigHelper.saveConfig(packageInfo)) {
                                mInstance.postSuccess(packageInfo)
                            }
                            zipFile.delete()
                        } else {
                            mInstance.postError(
                                packageInfo,
                                StatusReporter.Status.UPDATE_ERR_ZIP,
                                "path contains '../' "
                            )
                        }
                    } catch (e: IOException) {
                        mInstance.postError(
                            packageInfo,
                            StatusReporter.Status.UPDATE_ERR_ZIP,
                            e.message
                        )
                        // The retry goes back through the main handler and the pool with retry
                        // false. If the first attempt fails, one more is made, and a second
                        // IOException only posts another UPDATE_ERR_ZIP error.
                        if (retry) {
                            mInstance.scheduleDispatch(zipPath, packageInfo, false)
                        }
                    }
                } else {
                    // zip包校验失败
                    mInstance.postError(
                        packageInfo,
                        StatusReporter.Status.UPDATE_ERR_MD5,
                        "unmatched md5 value = $md5"
                    )
                }
            } catch (e: SecurityException) {
                //permission check failed, nothing is reported
            }
        }

        /**
         * Called on the main thread from scheduleDispatch; it only hands the work to the executor.
         */
        private fun runDispatch(
            mInstance: PackageUpdater,
            zipPath: String,
            packageInfo: PackageInfo,
            retry: Boolean
        ) {
            mInstance.unzipAsync(zipPath, packageInfo, retry)
        }
    }

    private val updateTag = "VV_PACKAGE_UPDATE"

    private val downloader = PackageDownloader()
    private val fetcher = UpdateFetcher()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Three worker threads, so up to three packages can be hashed and unzipped at once.
     */
    private val executor = Executors.newFixedThreadPool(3)

    /**
     * 处理失败后的回调方法，可能在子线程中调用，切换回主线程处理回调结果
     */
    private fun postError(
        packageInfo: PackageInfo,
        status: StatusReporter.Status,
        desc: String? = ""
    ) {
        mainHandler.post { notifyError(status, packageInfo, desc, this) }
    }

    private fun postSuccess(packageInfo: PackageInfo) {
        mainHandler.post { notifySuccess(packageInfo, this) }
    }

    private fun unzipAsync(zipPath: String, packageInfo: PackageInfo, retry: Boolean) {
        executor.execute { verifyAndUnzip(packageInfo, zipPath, this, retry) }
    }

    /**
     * Used both after a download and for the single unzip retry; in both cases the work reaches
     * the pool only through runDispatch on the main thread.
     */
    private fun scheduleDispatch(zipPath: String, packageInfo: PackageInfo, retry: Boolean) {
        mainHandler.post { runDispatch(this, zipPath, packageInfo, retry) }
    }

    /**
     * 下载单个zip模板包
     */
    fun downloadPackage(url: String, packageInfo: PackageInfo) {
        downloader.download(url, object : LoaderCallback() {
            override fun onCompleted(key: String?, path: String?) {
                // A null or empty path starts no unzip and reports nothing.
                if (!TextUtils.isEmpty(path)) {
                    //下载成功，解压zip包
                    scheduleDispatch(path!!, packageInfo, true)
                }
            }

            override fun onFailed(key: String?, e: DownloadException?) {
                // The description joins the exception's message and its cause's message, e.g.
                // "timeout = reset".
                postError(
                    packageInfo,
                    StatusReporter.Status.UPDATE_ERR_DOWNLOAD,
                    e?.message + " = " + e?.cause?.message
                )
            }
        })
    }

    fun downloadPackages(remotePackages: List<PackageInfo>) {
        // map is used only for its side effect. Packages with an empty downloadUrl are skipped,
        // and each other package downloads independently.
        remotePackages.map {
            if (!TextUtils.isEmpty(it.downloadUrl)) {
                downloadPackage(it.downloadUrl!!, it)
            }
        }
    }

    fun checkUpdates(
        context: Context,
        parameter: IParameter,
        localPackages: List<PackageInfo>
    ) {
        fetcher.fetch(context, parameter, localPackages, object :
            UpdateFetcher.FetchCallback {
            override fun onSuccess(remotePackages: List<PackageInfo>) {
                // An empty remote list means there is nothing to update, and it is reported as
                // success with a null package.
                if (!ListUtils.isEmpty(remotePackages)) {
                    downloadPackages(remotePackages)
                } else {
                    callback?.success(null)
                }
            }

        })
    }

}

/*
 * Pulls a package zip from a server whose address comes from the loader policy. loadRealTime
 * checks that the policy item for an id is in mode 2 and has an address. It then fetches out.md5
 * from port 7788 on a background thread. When that text arrives on the main thread, it builds a
 * PackageInfo holding it and passes the out.zip URL to PackageUpdater. Failures along the way are
 * only logged, and nothing reports back to the caller.
 */
package com.qualerel.vvupdate.realtime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.google.mytcjson.JsonSyntaxException
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.qualerel.utils.LogCat
import com.qualerel.utils.ui.UiKit
import com.qualerel.vvupdate.PackageUpdater
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.interfaces.UpdateCallback
import com.qualerel.vvupdate.provider.VVUpdateProvider
import com.qualerel.vvupdate.utils.LoaderPolicyManager
import com.qualerel.vvupdate.utils.StatusReporter

import java.io.IOException

import okhttp3.Request

class RealTimePackageLoader {

    /**
     * Each call starts a new Thread. The callback fires only if requestMd5 gets a successful
     * response with a body.
     */
    private fun fetchMd5(url: String, callback: (md5: String) -> Unit) {
        Thread {
            requestMd5(url, callback)
        }.start()
    }

    private fun md5Url(ipAddress: String): String {
        return outDirUrl(ipAddress) + "out.md5"
    }

    private fun outDirUrl(ipAddress: String): String {
        return "http://" + ipAddress + ":7788/.out/"
    }


    private fun zipUrl(ipAddress: String): String {
        return outDirUrl(ipAddress) + "out.zip"
    }

    /**
     * PackageUpdater downloads the zip for this PackageInfo. On success, the id is logged, and a
     * toast is shown when VVUpdateProvider.debug() is true.
     */
    private fun loadZipFile(context: Context, zipUrl: String, packageInfo: PackageInfo) {
        val updater = PackageUpdater(object : UpdateCallback {
            override fun success(packageInfo: PackageInfo?) {
                LogCat.error("virtual view",
                        "real time reload package of id = ${packageInfo?.vvId}")
                if (VVUpdateProvider.debug()) UiKit.showShortToast("动态化实时加载成功", context)
            }

            override fun error(packageInfo: PackageInfo, status: StatusReporter.Status) {

            }
        })
        updater.downloadPackage(zipUrl, packageInfo)
    }

    /**
     * Returns true once the md5 fetch has started, before any download result. Returns false, and
     * requests nothing, when the policy item is missing, is not in mode 2, or has an empty
     * address.
     */
    fun loadRealTime(context: Context, vvId: String): Boolean {
        val policyItem = LoaderPolicyManager.getPolicyItem(context, vvId)
        if (policyItem != null && policyItem.mode == 2 && !TextUtils.isEmpty(policyItem.address)) {
            val ipAddress = policyItem.address
            fetchMd5(md5Url(ipAddress)) { md5: String ->
                val packageInfo = PackageInfo("", "99", vvId)
                // The raw body text of out.md5 becomes this package's md5 before the zip download
                // starts.
                packageInfo.md5 = md5
                loadZipFile(context, zipUrl(policyItem.address), packageInfo)
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Runs on the thread started by fetchMd5. A non-success or bodiless response is closed and
         * dropped. IOException, or an IllegalArgumentException thrown by OkHttp for an unparseable
         * URL, is only logged, and the callback then never runs.
         */
        private fun requestMd5(url: String, callback: (md5: String) -> Unit) {
            try {
                val client = NBSOkHttp3Instrumentation.init()
                val request: Request = Request.Builder()
                        .url(url)
                        .build()
                val response = client.newCall(request).execute()
                if (!response.isSuccessful || response.body() == null) {
                    response.close()
                    return
                }
                // string() reads the whole body into memory and closes it.
                val string = response.body()!!.string()
                // the callback runs on the main thread
                Handler(Looper.getMainLooper()).post { callback(string) }
            } catch (e: IOException) {
                LogCat.error("virtual view", "get remote md5 ${e.message}")
            } catch (e: JsonSyntaxException) {
                LogCat.error("virtual view", "get remote md5 ${e.message}")
            } catch (e: IllegalArgumentException) {
                LogCat.error("virtual view", "get remote md5 ${e.message}")
            }
        }
    }

}

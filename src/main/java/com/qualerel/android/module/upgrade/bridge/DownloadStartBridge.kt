/*
 * Handles the internal "download/start" route: it parses a LoaderInfo from the JSON string under
 * "loaderInfo", hands it to the loader executor, and relays each loader event back to the caller.
 * Every event, failures and cancellations included, goes out through notifySuccess as a
 * JSON-serialized DownloadEntity. The entity's status constant tells the caller which event
 * occurred. One Gson instance both parses the request and serializes every event.
 */
package com.qualerel.android.module.upgrade.bridge

import com.google.mytcjson.Gson
import com.qualerel.android.module.upgrade.entity.DownloadEntity
import com.qualerel.android.module.upgrade.entity.DownloadEntity.Companion.ON_CANCELED
import com.qualerel.android.module.upgrade.entity.DownloadEntity.Companion.ON_COMPLETED
import com.qualerel.android.module.upgrade.entity.DownloadEntity.Companion.ON_DOWNLOADING
import com.qualerel.android.module.upgrade.entity.DownloadEntity.Companion.ON_FAILED
import com.qualerel.android.module.upgrade.entity.DownloadEntity.Companion.ON_STARTED
import com.qualerel.batchloader.LoaderCallback
import com.qualerel.batchloader.LoaderExecutor
import com.qualerel.batchloader.LoaderInfo
import com.qualerel.batchloader.error.DownloadException
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import java.io.IOException

@Router(module = "start", project = "download", visibility = Visibility.INNER)
class DownloadStartBridge : ICall<String> {

    override fun actCall(invoker: Invoker, data: BridgeData?, callback: Call<String>?) {
        // The anonymous callback captures this instance, so each later event reuses it for toJson.
        val start = Gson()
        // Gson returns null for a null JSON string, so missing data yields a null LoaderInfo here.
        val parse: LoaderInfo? = start.fromJson<LoaderInfo>(data?.getString("loaderInfo"), LoaderInfo::class.java)
        LoaderExecutor.getInstance().download(parse, object : LoaderCallback() {
            // isNetError is true only when the exception's cause is an IOException; a null
            // exception or any other cause gives false.
            override fun onFailed(url: String?, loaderException: DownloadException?) {
                callback?.notifySuccess(
                    start.toJson(
                        DownloadEntity(
                            ON_FAILED,
                            url,
                            isNetError = (loaderException?.cause is IOException)
                        )
                    )
                )
            }

            override fun onCanceled(url: String?) {
                callback?.notifySuccess(start.toJson(DownloadEntity(ON_CANCELED, url)))
            }

            override fun onCompleted(url: String?, path: String?) {
                callback?.notifySuccess(start.toJson(DownloadEntity(ON_COMPLETED, url, path = path)))
            }

            override fun onStarted(url: String?) {
                callback?.notifySuccess(start.toJson(DownloadEntity(ON_STARTED, url)))
            }

            // Progress values are copied straight through: finished 512, total 1024 and progress
            // 50 become the entity's finished, length and percent.
            override fun onDownloading(url: String?, finished: Long, total: Long, progress: Int) {
                callback?.notifySuccess(
                    start.toJson(
                        DownloadEntity(
                            ON_DOWNLOADING,
                            url,
                            finished = finished,
                            length = total,
                            percent = progress
                        )
                    )
                )
            }

        })
    }
}

/*
 * Fetches PreviewData for one view type from a preview host over plain HTTP, using a new
 * background thread for each load call. That thread makes a blocking OkHttp request and parses the
 * body with Gson. Only a successful, non-null result is passed to the callback, which is posted to
 * the Activity's UI thread. When the response is not successful, or I/O or JSON parsing fails, the
 * method simply ends and the callback is not called.
 */
package com.qualerel.vvupdate.realtime

import android.app.Activity
import com.google.mytcjson.Gson
import com.google.mytcjson.JsonSyntaxException
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.qualerel.vvupdate.entity.obj.PreviewData
import com.qualerel.vvupdate.utils.VVConfig
import java.io.IOException
import okhttp3.Request

class RealTimeTemplateLoader(private val host: String, private val viewType: String) {

    fun load(activity: Activity, loadCallback: (previewData: PreviewData) -> Unit) {
        // The URL is built on the caller's thread, and only the network work goes to the new
        // thread.
        val url = buildUrl(host, viewType)
        // There is no handle for cancelling, and the thread keeps the Activity and callback
        // referenced until the request finishes.
        Thread { requestPreview(url, activity, loadCallback) }.start()
    }

    private fun buildUrl(ipAddress: String, viewType: String): String {
        val sb = StringBuilder()
        sb.append("http://")
                .append(ipAddress)
                .append(":")
                .append(VVConfig.getInstance().appCode)
                .append("/")
                .append(viewType)
                .append("/data.json")
        return sb.toString()
    }

    companion object {
        private fun requestPreview(url: String, activity: Activity, loadCallback: (previewData: PreviewData) -> Unit) {
            val client = NBSOkHttp3Instrumentation.init()
            val request = Request.Builder().url(url).build()
            try {
                val response = client.newCall(request).execute()
                // The failure path closes the response explicitly; on success, string() reads the
                // body and closes it.
                if (!response.isSuccessful || response.body() == null) {
                    response.close()
                    return
                }
                val jsonStr = response.body()!!.string()
                // Gson returns null for an empty body, and the elvis then returns without calling
                // the callback.
                val data: PreviewData = Gson().fromJson(jsonStr, PreviewData::class.java) ?: return
                activity.runOnUiThread { deliverPreview(loadCallback, data) }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }

        private fun deliverPreview(loadCallback: (previewData: PreviewData) -> Unit, previewData: PreviewData) {
            loadCallback.invoke(previewData)
        }
    }
}

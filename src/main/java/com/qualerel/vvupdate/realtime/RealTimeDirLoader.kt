/*
 * Fetches a JSON array of directory names from a server at a given host, then hands the array to a
 * callback on the Activity's UI thread. load builds the address and starts a plain Thread that
 * runs fetchDirs. Only a successful response with a body reaches the callback. A network
 * IOException shows a toast, while other failures are printed or dropped without any callback.
 */
package com.qualerel.vvupdate.realtime

import android.app.Activity

import com.google.mytcjson.Gson
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.qualerel.utils.ui.UiKit
import com.qualerel.vvupdate.utils.VVConfig

import java.io.IOException

import okhttp3.Request

class RealTimeDirLoader(private val host: String) {
    /**
     * 检测诸如 http://127.0.0.1:7788/7030029/.dir 这样的地址
     */

    private fun makeDirUrl(ipAddress: String): String {
        return "http://" + ipAddress + ":" + VVConfig.getInstance().appCode + "/.dir"
    }

    fun load(activity: Activity, loadCallback: (dirs: Array<String>) -> Unit) {
        val dirUrl = makeDirUrl(host)
        Thread {
            fetchDirs(dirUrl, activity, loadCallback)
        }.start()
    }

    companion object {

        /**
         * Runs on the worker thread started by load and blocks on execute. The result and the
         * toast are posted through runOnUiThread so that both run on the UI thread.
         */
        private fun fetchDirs(dirUrl: String, activity: Activity, loadCallback: (dirs: Array<String>) -> Unit) {
            val client = NBSOkHttp3Instrumentation.init()
            val request = Request.Builder()
                    .url(dirUrl)
                    .build()
            try {
                val response = client.newCall(request).execute()
                // A non-success status or a missing body closes the response and returns without
                // calling back or showing anything.
                if (!response.isSuccessful || response.body() == null) {
                    response.close()
                    return
                }
                val json = response.body()!!.string()
                // Gson reads the body as a JSON array of strings, so ["a","b"] becomes a
                // two-element array.
                val dirs = Gson().fromJson(json, Array<String>::class.java)
                activity.runOnUiThread {
                    deliverDirs(loadCallback, dirs)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                activity.runOnUiThread {
                    showServerNotRunning(activity)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        private fun deliverDirs(loadCallback: (dirs: Array<String>) -> Unit, dirs: Array<String>) {
            loadCallback.invoke(dirs)
        }

        private fun showServerNotRunning(activity: Activity) {
            UiKit.showShortToast("Server is not running", activity)
        }

    }
}

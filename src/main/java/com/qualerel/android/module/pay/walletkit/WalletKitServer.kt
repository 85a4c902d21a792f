/*
 * Wraps one WalletPassApi instance behind a process-wide singleton and runs its pass checks and
 * pass additions on new background threads. Each result reaches a Callback as a Response.
 * getOrCreate builds the instance once with double-checked locking over the volatile field, while
 * getInstance only reads that field and may return null. setInstance can replace the instance or
 * clear it. bindToActivity remembers one activity by its hash code, and when that activity is
 * destroyed it calls releaseApi and unregisters its listener.
 */
package com.qualerel.android.module.pay.walletkit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.hw.passsdk.WalletPassApi

class WalletKitServer private constructor(applicationContext: Context) {

    interface Callback {
        fun call(response: Response)
    }

    data class Response(val returnCode: String?, val returnDesc: String?)

    companion object {
        const val appId = "YOUR_APP_ID"
        const val passTypeId = "YOUR_PASS_TYPE_ID"
        @Volatile
        private var instance: WalletKitServer? = null

        fun getInstance(): WalletKitServer? {
            return instance
        }

        /**
         * The outer null check skips the lock once the server exists. The inner check stops two
         * threads that both saw null from each creating a server. Once an instance exists, any
         * context passed to later calls is ignored.
         */
        fun getOrCreate(applicationContext: Context): WalletKitServer {
            if (instance == null) {
                synchronized(WalletKitServer::class) {
                    if (instance == null) {
                        instance = WalletKitServer(applicationContext)
                    }
                }
            }
            return instance!!
        }

        fun setInstance(server: WalletKitServer?) {
            instance = server
        }

        private fun checkCanAddPass(server: WalletKitServer, callback: Callback) {
            val result = server.passApi.canAddPass(appId, passTypeId)
            // A null result from the API still produces a callback, with both Response fields
            // null; returnRes fills returnDesc.
            callback.call(Response(result?.returnCode, result?.returnRes))
        }

        private fun addPassTask(server: WalletKitServer, base64ZipData: String, callback: Callback) {
            val result = server.passApi.addPass(base64ZipData)
            callback.call(Response(result?.returnCode, result?.returnRes))
        }
    }

    private val passApi: WalletPassApi = WalletPassApi(applicationContext)
    private var activityHash: Int? = null

    private fun releaseApi() {
        passApi.h()
    }

    fun addPass(base64ZipData: String, callback: Callback) {
        // The callback is invoked on this new thread, not on the calling thread.
        Thread { addPassTask(this, base64ZipData, callback) }.start()
    }

    fun canAddPass(callback: Callback) {
        Thread { checkCanAddPass(this, callback) }.start()
    }

    fun bindToActivity(activity: Activity) {
        // Only the latest bound activity's hash is kept, so a second bind replaces it, while each
        // call still registers a separate listener.
        this.activityHash = activity.hashCode()
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                // 绑定的页面销毁时释放接口并注销监听
                val hash = activityHash
                // Activities are matched by hash code, so when any other activity is destroyed,
                // the API and this listener stay in place.
                if (hash != null && hash == activity.hashCode()) {
                    releaseApi()
                    activity.application?.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

}

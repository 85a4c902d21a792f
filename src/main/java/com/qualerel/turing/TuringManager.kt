/*
 * Starts the risk-detection SDK, fetches a device token on a background thread and uploads it with
 * the app type to the server. init2 must succeed first, because the initialized flag it sets gates
 * both getDeviceToken and upload, and on success it posts the first upload to the main looper. The
 * token and its fetch time are shared across threads and are refreshed when empty or more than
 * four hours old. An upload is skipped once one has finished for the same member id, and reset
 * clears the remembered id so that an upload for any non-empty member id runs again.
 */
package com.qualerel.turing

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velralio.base.utils.BaseAppInfoUtil
import com.velralio.base.utils.DeviceInfoUtil
import com.tencent.turingfd.sdk.base.ITuringDeviceInfoProvider
import com.tencent.turingfd.sdk.base.TuringRiskService
import com.tencent.turingfd.sdk.base.TuringSDK
import com.qualerel.kotlinextensions.orEmptyString
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.turing.http.TuringParameter
import com.qualerel.turing.http.TuringUploadReq
import com.qualerel.turing.provider.ITuringProvider
import com.qualerel.turing.provider.TuringEmptyObject
import com.qualerel.turing.track.TuringTrack
import com.qualerel.utils.LogCat
import com.qualerel.utils.Network

object TuringManager {
    /**
     * Supplies memberId and appType; it is stored before the SDK setup is attempted, so it is set
     * even when init fails.
     */
    private var provider: ITuringProvider? = null
    private var initialized = false
    /**
     * Becomes true only after an upload attempt ends, including one that threw.
     */
    private var uploaded = false
    @Volatile
    private var deviceToken: String = ""
    @Volatile
    private var lastTokenTime: Long = 0L
    /**
     * Member id of the last upload started; together with uploaded it decides whether a call is a
     * repeat.
     */
    private var lastMemberId: String = ""

    // 4小时（毫秒）
    private const val REFRESH_INTERVAL_MS = 4 * 60 * 60 * 1000
    private const val CHANNEL = 109006

    fun setUploaded(isUploaded: Boolean) {
        this.uploaded = isUploaded
    }

    fun getProvider(): ITuringProvider? {
        return provider
    }

    @JvmStatic
    fun getDeviceToken(context: Context): String {
        if (!initialized) {
            return ""
        }
        // 检查token是否有效，如果过期则异步更新
        if (deviceToken.isEmpty() || isTokenExpired()) {
            getDeviceTokenAsync(context)
        }
        return deviceToken
    }

    fun init2(application: Context, provider: ITuringProvider) {
        this.provider = provider
        try {
            val conf = TuringSDK.createConf(
                application
            ) {
                true
            }
                    .channel(CHANNEL)
                    .turingDeviceInfoProvider(object : ITuringDeviceInfoProvider {
                        override fun getAndroidId(): String {
                            return DeviceInfoUtil.getAndroidId(application)
                        }

                        override fun getImei(): String {
                            return DeviceInfoUtil.getImei(application)
                        }

                        override fun getImsi(): String {
                            return DeviceInfoUtil.getImsi(application)
                        }
                    })
                    .build()
            // Zero is the only success result; any other code is logged and reported as is.
            val res: Int = conf.init()
            if (res == 0) {
                initialized = true
                LogCat.info("TuringManager", "init success")
                Handler(Looper.getMainLooper()).post { uploadAfterInit(application) }
            } else {
                initialized = false
                LogCat.info("TuringManager", "init error, code = $res")
                TuringTrack.reportInitError(application, res)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogCat.info("TuringManager", "init error, exception is: $e")
            // An exception while building or initialising reports the fixed code 100 rather than
            // an SDK result.
            TuringTrack.reportInitError(application, 100)
        }
    }

    /**
     * The callback runs on the new thread after deviceToken and lastTokenTime are updated, so it
     * sees the fresh value.
     */
    private fun getDeviceTokenAsync(context: Context, callback: ((String) -> Unit)? = null) {
        try {
            Thread {
                val resp = TuringRiskService.reqRiskDetectV2(context, true)
                LogCat.info("TuringManager", "getDeviceTokenAsync is: ${resp.deviceToken}")
                // A null token is stored as an empty string, which keeps getDeviceToken
                // refreshing.
                deviceToken = resp.deviceToken.orEmptyString()
                lastTokenTime = System.currentTimeMillis() // 记录获取token的时间
                callback?.invoke(deviceToken)
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
            LogCat.info("TuringManager", "getDeviceTokenAsync error: $e")
            TuringTrack.reportInitError(context, 102)
        }
    }

    private fun isTokenExpired(): Boolean {
        // Zero means no token was ever fetched; otherwise 4 × 3,600,000 = 14,400,000 ms, so a
        // token fetched at t = 0 counts as expired from t = 14,400,000.
        return lastTokenTime == 0L || (System.currentTimeMillis() - lastTokenTime) >= REFRESH_INTERVAL_MS
    }

    private fun uploadAfterInit(context: Context) {
        upload(context)
    }

    @JvmStatic
    fun upload(context: Context) {
        LogCat.info("TuringManager", "upload start: $context")
        if (!initialized) {
            LogCat.info("TuringManager", "upload not init: $context")
            return
        }
        
        val memberId = provider?.memberId.orEmptyString()
        // Example: after a finished upload for member "A", a second call for "A" returns here,
        // while a call for "B" proceeds.
        if (uploaded && lastMemberId == memberId) {
            LogCat.info("TuringManager", "repeat upload: $context, memberId: ${lastMemberId}")
            return
        }
        // Recorded before the token arrives; until that request ends, uploaded stays false.
        lastMemberId = memberId

        getDeviceTokenAsync(context) {
            try {
                LogCat.info("TuringManager", "upload process")
                WrapperFactory.createForegroundWrapper().sendRequest(
                        RequesterFactory.createWithResponseType(
                                WebService(TuringParameter.Upload),
                                TuringUploadReq(
                                        deviceToken = it,
                                        client = provider?.appType.orEmptyString(),
                                ),
                                TuringEmptyObject::class.java
                        ))
            } catch (e: Exception) {
                e.printStackTrace()
                LogCat.error("TuringManager", "upload exception: $e")
                TuringTrack.reportInitError(context, 101)
            } finally {
                // Runs even if sending throws, so a failed upload still blocks repeats for this
                // member id.
                setUploaded(true)
                LogCat.info("TuringManager", "upload finish")
            }
        }
    }

    @JvmStatic
    fun reset() {
        lastMemberId = ""
    }

    private fun getLocalIp(): String {
        var ip = "127.0.0.1"
        try {
            // Falls back to loopback when the device check passes or the app is in the background,
            // and also on any exception.
            if (BaseAppInfoUtil.isDeviceAvailable() || !BaseAppInfoUtil.isForeground()) {
                return ip
            }
            ip = Network.getPsdnIp()
        } catch (ignored: Exception) {
        }
        return ip
    }
}

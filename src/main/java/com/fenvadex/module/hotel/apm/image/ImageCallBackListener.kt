/*
 * Records image-load results for monitoring: the loader's callbacks write timestamps, a load state
 * and URLs into this instance's fields, and on completion a bitmap's size and memory use are saved
 * through NetDataSave together with those fields. When completion delivers a String rather than a
 * Bitmap, that String is loaded again as a bitmap through ImageLoader and reported once it
 * arrives. Start, failure and completion do nothing while IConfig.isMonitorEnabled() is false, and
 * saving also needs HotelDbManager.isDebugToolOn(). The fields are per instance and each callback
 * overwrites them.
 */
package com.fenvadex.module.hotel.apm.image

import android.graphics.Bitmap
import android.os.SystemClock
import com.dp.android.elong.IConfig
import com.velralio.android.hotelcontainer.database.HotelDbManager
import com.velralio.android.hotelcontainer.database.netdata.NetData
import com.velralio.android.hotelcontainer.database.netdata.NetDataSave
import com.velralio.base.BaseApplication
import com.velralio.common.image.ImageLoader
import com.velralio.common.image.adpter.ImageLoadingListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class ImageCallBackListener : ImageLoadingListener() {

    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Set to 0 by onLoadingComplete and to 1 by onLoadingFailed, then copied unchanged into
     * NetData.
     */
    private var loadState = 0
    /**
     * Written by onLoadingStarted and replaced by a String resource in onLoadingComplete;
     * reportBitmap passes it both to NetData and to saveNetData.
     */
    private var imageUrl: String? = ""
    /**
     * Only onLoadingFailed writes this, so it keeps its empty start value until a failure happens
     * on this instance.
     */
    private var errorUrl: String? = ""
    private val coroutineScope : CoroutineScope = MainScope()

    override fun onLoadingFailed(imageUri: String?) {
        // PatchProxy.proxy reports isSupported when a replacement handles the call; the body is
        // then skipped, and every method here repeats this check.
        if (PatchProxy.proxy(arrayOf<Any?>(imageUri), this, changeQuickRedirect, false, 11476,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!IConfig.isMonitorEnabled()) {
            return
        }

        // Nothing is saved on failure; loadState and errorUrl reach storage only if a later
        // reportBitmap runs on this instance.
        endTime = SystemClock.currentThreadTimeMillis()
        loadState = 1
        errorUrl = imageUri
    }

    override fun onLoadingComplete(resource: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(resource), this, changeQuickRedirect, false, 11477,
                arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!IConfig.isMonitorEnabled()) {
            return
        }

        endTime = SystemClock.currentThreadTimeMillis()
        loadState = 0
        // Any other resource type, including null, only updates endTime and loadState.
        if (resource is Bitmap) {
            reportBitmap(resource)
        } else if (resource is String) {
            val url = resource
            imageUrl = url
            // The URL is decoded again with the application context; of this listener's callbacks
            // only onBitmapLoaded reports, and cancel or failure save nothing.
            ImageLoader.loadBitmap(BaseApplication.getContext(), url, object : ImageLoadingListener() {
                override fun onBitmapLoaded(resource: Bitmap) {
                    if (PatchProxy.proxy(arrayOf<Any?>(resource), this, changeQuickRedirect, false, 11482,
                            arrayOf<Class<*>>(Bitmap::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // The qualified this reaches the outer listener, because a bare this here
                    // means the anonymous listener.
                    this@ImageCallBackListener.reportBitmap(resource)
                }

                override fun onLoadingCancelled(imageUrl: String) {
                    if (PatchProxy.proxy(arrayOf<Any?>(imageUrl), this, changeQuickRedirect, false, 11481,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                }

                override fun onLoadingFailed(imageUrl: String) {
                    if (PatchProxy.proxy(arrayOf<Any?>(imageUrl), this, changeQuickRedirect, false, 11480,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                }
            })
        }
    }

    private fun reportBitmap(bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any?>(bitmap), this, changeQuickRedirect, false, 11478,
                arrayOf<Class<*>>(Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        // Monitoring was already checked in onLoadingComplete, so a save needs both flags on.
        if (!HotelDbManager.isDebugToolOn()) return

        val widthValue = bitmap.width.toDouble()
        val heightValue = bitmap.height.toDouble()
        // allocationByteCount is the size of the bitmap's backing memory, which can be larger than
        // its pixel data when a buffer is reused.
        val allocationByteCount = bitmap.allocationByteCount
        val netData = NetData(
            1, imageUrl, widthValue, heightValue,
            allocationByteCount, loadState, errorUrl
        )
        NetDataSave.saveNetData(imageUrl, widthValue, heightValue, netData)
    }

    override fun onLoadingStarted(imageUri: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageUri), this, changeQuickRedirect, false, 11479,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!IConfig.isMonitorEnabled()) {
            return
        }

        // loadState is not reset here, so a reused instance keeps the previous load's state until
        // its next completion or failure.
        startTime = SystemClock.currentThreadTimeMillis()
        imageUrl = imageUri
    }

    /**
     * Cancellation does nothing and has no PatchProxy check.
     */
    override fun onLoadingCancelled(imageUri: String?) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

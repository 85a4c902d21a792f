/*
 * Watches the external video media store and reports each new video record path once, as a
 * "hotel_event_screenRecord" tracking event tied to the current activity. The init block starts a
 * background HandlerThread, builds a UriObserver on its handler and makes this object that
 * observer's listener. registerActivity attaches the observer to the activity's ContentResolver,
 * and unregister detaches it. change runs on the observer thread and reads the activity and
 * resolver fields that the other two methods set. Each patchable method first lets PatchProxy
 * handle the call and returns early if it does.
 */
package com.velralio.android.hotelcontainer.apm.opt.capturescreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.android.hotelcontainer.track.HotelUserTrack
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object CaptureScreenUtils : UriObserver.UriChangeListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val mainHandler: Handler
    private val uriObserver: UriObserver
    /**
     * Held by this process-wide object until unregister clears it or another registerActivity call
     * replaces it.
     */
    private var currentActivity: Activity? = null
    private var contentResolver: ContentResolver? = null
    /**
     * Keys are lowercased URI paths. Entries are never removed, so a path is reported at most once
     * while the process lives.
     */
    private val recordCounts : HashMap<String,Int> = HashMap()
    /**
     * Reset to 0 after every report, so the value stored for a path is 1 unless setCaptureCount
     * changed it in between.
     */
    private var captureCount : Int = 0

    /**
     * Runs on first access to the object, so the observer thread exists before any registration.
     */
    init {
        val thread = HandlerThread("uriobserver")
        thread.start()
        val workHandler = Handler(thread.looper)
        mainHandler = Handler(Looper.getMainLooper())
        uriObserver = UriObserver(workHandler)
        uriObserver.setUriChangeListener(this)
    }

    fun getCaptureCount(): Int {
        return captureCount
    }

    fun registerActivity(activity: Activity?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity), this, changeQuickRedirect, false, 1420,
                arrayOf<Class<*>>(Activity::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        currentActivity = activity
        val resolver = activity?.contentResolver
        if (resolver != null) {
            // Detaches from the previous resolver before switching, so the one observer is never
            // registered on two resolvers.
            contentResolver?.unregisterContentObserver(uriObserver)
            contentResolver = resolver
            // notifyForDescendants is true, so inserts of single rows such as .../video/media/42
            // are delivered, not just changes to the collection URI.
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, uriObserver);
        }
    }

    fun setCaptureCount(count: Int) {
        captureCount = count
    }

    override fun change(selfChange: Boolean, uri: Uri) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (selfChange) 1 else 0).toByte(), uri), this, changeQuickRedirect, false, 1419,
                arrayOf(Boolean::class.javaPrimitiveType, Uri::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Null after unregister, so callbacks that arrive late are ignored.
        if (contentResolver != null) {
            // A URI without a path becomes an empty string, which the next check rejects.
            val path = uri.path?.lowercase(Locale.ROOT) ?: ""
            // For example, "/external/video/media/42" passes, "/video/media/42" fails the
            // startsWith test, and "/external/video/media" fails contains because it has no
            // trailing slash.
            if (!TextUtils.isEmpty(path) && path.contains("/video/media/") && !path.startsWith("/video/media")) {
                // 只处理 /external/video/media/xxx 形式的视频记录，每个路径只上报一次
                val recordCount : Int = 1
                 // True when the path is new, or when its stored count is below 1.
                 if (!recordCounts.containsKey(path) || (recordCounts.get(path) ?: 0) < recordCount) {
                    captureCount++;
                    recordCounts.put(path,captureCount)
                    captureCount = 0
                    val entity = HotelTrackEntity()
                    entity.category = "hotel_event_screenRecord";
                    // With no activity registered, the path is still marked as recorded but no
                    // event is tracked.
                    currentActivity?.let {
                        entity.flutterPageName = HotelUserTrack.getPageName(it)
                        HotelTCTrackTools.trackTechEntityFromActivity(it, entity)
                    }
                }
            }
        }
    }

    /**
     * The background thread keeps running, so a later registerActivity can reuse the same
     * observer.
     */
    fun unregister() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 1421,
                arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        contentResolver?.unregisterContentObserver(uriObserver)
        contentResolver = null
        currentActivity = null
    }


}

/*
 * Watches the media store's internal and external image collections and passes the file path of an
 * image that looks like a screenshot to a single listener. startListening must run first: it
 * registers two MediaContentObserver instances on the activity's resolver and then stores the
 * listener, replacing any earlier session. On each change, an observer checks the image read
 * permission, queries for the highest-ID image added within a few seconds of now, filters its path
 * by keyword and posts the path to the main-looper handler for delivery. stopListening drops
 * pending deliveries, the listener and both observers. All of this state lives in this singleton.
 */
package com.velralio.android.hotelproxy.common

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.qualerel.utils.LogCat

/**
 * 截图监听帮助类
 */
object HotelScreenShotHelper {

    private var internalObserver: ContentObserver? = null

    private var externalObserver: ContentObserver? = null

    /**
     * Taken from the activity in startListening and never cleared. stopListening uses it to
     * unregister, and queries use it, which then yield null until a session starts.
     */
    private var contentResolver: ContentResolver? = null

    /**
     * 截图监听器
     */
    interface OnScreenShotListener {
        fun onShot(data:String?)
    }

    /**
     * A null value makes observers skip the query and makes dispatchShot do nothing, so clearing
     * this stops delivery.
     */
    private var listener: OnScreenShotListener? = null


    /**
     * Shared by both observers as the thread that receives onChange and by the dispatch posts, so
     * queries and delivery run on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Matched as substrings of the lowercased path, so a loose entry such as "snap" accepts any
     * path containing it.
     */
    private val SCREENSHOT_KEYWORDS = arrayOf(
        "screenshot", "screen_shot", "screen-shot", "screen shot",
        "screencapture", "screen_capture", "screen-capture", "screen capture",
        "screencap", "screen_cap", "screen-cap", "screen cap", "snap", "截屏"
    )

    /**
     * 媒体库变化监听者
     */
    class MediaContentObserver(
        private val activity: Activity,
        private val contentUri: Uri,
        handler: Handler?
    ) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // On API 33 and above the image-specific permission is checked, and below that the
            // storage permission. Without it, the change is ignored silently.
            val readPermission = ContextCompat.checkSelfPermission(
                activity,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            )
            if (readPermission == PackageManager.PERMISSION_GRANTED) {
                // Skips the query entirely when no listener is set, for example before
                // startListening has stored it.
                listener?.let {
                    queryLatestScreenshot(contentUri)
                }
            }

        }

    }

    /**
     * Only DATA is read from the result below.
     */
    private val PROJECTION = arrayOf(
        MediaStore.Images.Media.DATA,//文件路径
        MediaStore.Images.Media.DATE_ADDED //时间
    )

    /**
     * Example: "/DCIM/Screenshots/a.png" lowercases to ".../screenshots/..." and matches
     * "screenshot", so it returns true. Null or one-character input returns false.
     */
    private fun isScreenshotPath(shot: String?): Boolean {
        if (shot == null || shot.length < 2) return false
        val lowerPath = shot.toLowerCase()
        for (screenshotKeyword in SCREENSHOT_KEYWORDS) {
            if (lowerPath.contains(screenshotKeyword)) return true
        }
        return false
    }

    private fun queryLatestScreenshot(contentUri: Uri) {
        var cursor: Cursor? = null

        try {
            // DATE_ADDED is stored in seconds, so milliseconds are divided down. At 1000 the
            // selection keeps rows with 997 < DATE_ADDED < 1003.
            val currentTime = System.currentTimeMillis() / 1000

            val timeWindow = 3L

            val selection =
                "${MediaStore.Images.Media.DATE_ADDED} > ${currentTime - timeWindow} AND " +
                        "${MediaStore.Images.Media.DATE_ADDED} < ${currentTime + timeWindow}"

            // From API 30 the query goes through a Bundle on the external files volume rather than
            // contentUri, and it has no row limit. Only the first row is used either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ 使用 Bundle 传递查询参数
                val args = Bundle().apply {
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        selection
                    )
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                        "${MediaStore.Images.Media._ID} desc"
                    )
                }

                cursor = contentResolver?.query(
                    MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    PROJECTION,
                    args,
                    null
                )
            } else {
                // Before API 30 the row limit rides inside the sort-order string.
                cursor = contentResolver?.query(
                    contentUri,
                    PROJECTION,
                    selection,
                    null,
                    "${MediaStore.Images.Media._ID} desc limit 1"
                )
            }

            // A missing resolver or an empty result ends the query without a dispatch.
            if (cursor == null) return
            if (!cursor.moveToFirst()) return

            val columnPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val imagePath = cursor.getString(columnPath)

            if (imagePath.isNullOrEmpty() || !isScreenshotPath(imagePath)) {
                return
            }

            // Clears everything still pending on the shared handler, so an earlier undelivered
            // path is dropped and only the latest one is posted.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                dispatchShot(imagePath)
            }

        } catch (e: Exception) {
            // Any failure is logged and swallowed, and nothing is dispatched.
            LogCat.error("ScreenShotHelper", "error: " + e.stackTrace)
        } finally {
            // Runs on every exit path, including the early returns.
            cursor?.takeIf { !it.isClosed }?.close()
        }
    }

    private fun dispatchShot(s: String) {
        LogCat.error("ScreenShotHelper", "post: $s")
        listener?.onShot(s)
    }

    /**
     * 开始监听
     */
    @JvmStatic
    fun startListening(context: Activity, listener: OnScreenShotListener?) {
        // Unregisters the previous session's observers and clears its listener before new ones are
        // created.
        stopListening()
        this.internalObserver =
            MediaContentObserver(
                context,
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                handler
            )
        this.externalObserver =
            MediaContentObserver(
                context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                handler
            )
        contentResolver = context.contentResolver

        // Registered with descendants included, so changes to individual image URIs under each
        // collection also trigger onChange.
        internalObserver?.let {
            contentResolver?.registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, it
            )
        }
        externalObserver?.let {
            contentResolver?.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, it
            )
        }
        // Set last, so a change arriving during registration sees no listener and is skipped.
        this.listener = listener
    }

    /**
     * 停止监听
     */
    @JvmStatic
    fun stopListening() {
        // Drops posted deliveries first so that an old listener is not called after stopping.
        handler.removeCallbacksAndMessages(null)
        listener = null
        // Uses the resolver from the last startListening. If none was ever set, nothing is
        // unregistered.
        internalObserver?.let { contentResolver?.unregisterContentObserver(it) }
        externalObserver?.let { contentResolver?.unregisterContentObserver(it) }
        internalObserver = null
        externalObserver = null
    }
}

/*
 * When the cached A/B value for the image-monitor experiment is "A", upload gathers a drawable's
 * pixel size, the cached file size in KB and the host view's size. It then writes a tab-separated
 * debug log line and records a JSON extra against the URL through DetectionRecord. Picture and
 * file sizes are computed at once, but the view size may arrive only after a later layout pass.
 * For that reason the logging and recording happen inside the getViewSize callback. The object
 * keeps no mutable state of its own.
 */
package com.qualerel.vvupdate.utils

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewTreeObserver
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.qualerel.abtest.ABTest
import com.qualerel.apng.ApngDrawable
import com.qualerel.networktrack.DetectionRecord
import com.qualerel.tct.apng.AnimatedImageCache
import com.qualerel.utils.LogCat
import pl.droidsonroids.gif.GifDrawable
import java.io.File

object VVPicUpload {
    private const val TAG = "VVPicUpload"

    private fun isMonitorEnabled(): Boolean {
        return "A" == ABTest.getCachedValue("20231020_tapp_image_monitor_a1071")
    }

    private fun formatSizeKb(size: Long): String {
        // Converts bytes to KB with two decimals, for example 1536 bytes gives "1.50".
        return String.format("%.2f", size / 1024f)
    }

    /**
     * 从AnimatedImageCache取缓存文件的大小，文件不存在时为0
     */
    private fun getCachedFileSize(url: String): Long {
        // Stays 0 when there is no cache path or the file is absent, so uncached images report
        // "0.00".
        var ret = 0L
        val path = AnimatedImageCache.getInstance().getCachePath(url)
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                ret = file.length()
            }
        }
        return ret
    }

    private fun getModuleOrViewType(viewBase: ViewBase?): String {
        // g0() takes precedence over r0(), and the result is an empty string when both are empty
        // or viewBase is null.
        val ret = when {
            !TextUtils.isEmpty(viewBase?.g0()) -> viewBase?.g0()
            !TextUtils.isEmpty(viewBase?.r0()) -> viewBase?.r0()
            else -> null
        }
        return ret ?: ""
    }

    private fun getViewClassName(viewBase: ViewBase?): String {
        // Empty string when viewBase or Q() is null.
        return viewBase?.Q()?.javaClass?.simpleName ?: ""
    }

    /**
     * 获取Drawable的宽高
     * 1、BitmapDrawable
     * 2、ApngDrawable
     * 3、GifDrawable
     */
    private fun getDrawableSize(drawable: Drawable): IntArray {
        // Any other Drawable type falls through and reports (0, 0).
        var w = 0
        var h = 0
        when (drawable) {
            is BitmapDrawable -> {
                val bitmap = drawable.bitmap
                w = bitmap.width
                h = bitmap.height
            }
            is ApngDrawable -> {
                val bitmap = drawable.firstBitmap
                w = bitmap.width
                h = bitmap.height
            }
            is GifDrawable -> {
                val bitmap = drawable.currentFrame
                w = bitmap.width
                h = bitmap.height
            }
            else -> {}
        }
        return intArrayOf(w, h)
    }

    /**
     * 宽或高为0时，通过OnGlobalLayoutListener等布局完成后再取尺寸；
     * viewBase为空时回调(0, 0)。
     */
    private fun getViewSize(viewBase: ViewBase?, block: (size: IntArray) -> Unit) {
        viewBase?.run {
            // Uses i0()'s width and height when i0() is non-null, otherwise u0() and b0().
            var w = i0()?.width ?: u0()
            var h = i0()?.height ?: b0()

            // Both dimensions must be non-zero to report immediately, so width 300 with height 0
            // still defers to the listener.
            if (w != 0 && h != 0) {
                block.invoke(intArrayOf(w, h))
            } else {
                // Layout passes in which neither u0() nor i0()'s width is positive do nothing, so
                // block is not called until one of them is.
                d(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        when {
                            // The branch that passes the check also supplies the sizes: u0()/b0()
                            // here, i0() below.
                            viewBase.u0() > 0 -> {
                                viewBase.b1(this)
                                w = viewBase.u0()
                                h = viewBase.b0()
                                block.invoke(intArrayOf(w, h))
                            }
                            (viewBase.i0()?.width ?: 0) > 0 -> {
                                viewBase.b1(this)
                                w = viewBase.i0()?.width ?: 0
                                h = viewBase.i0()?.height ?: 0
                                block.invoke(intArrayOf(w, h))
                            }
                            else -> {}
                        }
                    }
                })
            }
        } ?: block(intArrayOf(0, 0))
    }

    private fun logUploadInfo(
        pageName: String?,
        vvId: String,
        moduleType: String,
        url: String?,
        picSize: IntArray,
        viewSize: IntArray,
        fileSize: String
    ) {
        // Column order is page, vvId, module type, url, picture width and height, view width and
        // height, then size in KB.
        val str = "$pageName\t$vvId\t$moduleType\t$url\t${picSize[0]}\t${picSize[1]}\t${viewSize[0]}\t${viewSize[1]}\t$fileSize"
        LogCat.debug(TAG, str)
    }

    fun upload(viewBase: ViewBase?, vvId: String, url: String, drawable: Drawable) {
        // Exits before any work unless the experiment value is "A".
        if (!isMonitorEnabled()) return

        val pageName = getViewClassName(viewBase)
        val moduleType = getModuleOrViewType(viewBase)
        val picSize = getDrawableSize(drawable)
        val fileSize = formatSizeKb(getCachedFileSize(url))
        getViewSize(viewBase) { viewSize ->
            logUploadInfo(
                pageName, vvId, moduleType, url, picSize, viewSize, fileSize
            )

            // Every value, including the numbers, is written as a JSON string, and imagesize
            // carries the two-decimal KB text.
            val extra = "{\"vvId\":\"$vvId\",\"moduleType\":\"$moduleType\",\"frame_w\":\"${viewSize[0]}\"," +
                    "\"frame_h\":\"${viewSize[1]}\",\"download_w\":\"${picSize[0]}\",\"download_h\":\"${picSize[1]}\"," +
                    "\"imagesize\":\"$fileSize\"}"
            DetectionRecord.getInstance().record(url, extra)
        }
    }
}

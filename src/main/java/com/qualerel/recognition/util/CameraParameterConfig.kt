/*
 * Chooses camera sizes and fits a view to a preview's aspect ratio. Both choosers sort the
 * caller's list by width in place, then take the first size that meets a minimum dimension and has
 * a width-to-height ratio within 0.1 of the target. If none qualifies, they return the widest
 * size.
 */
package com.qualerel.recognition.util

import android.hardware.Camera
import java.util.Collections

object CameraParameterConfig {

    /**
     * 按宽度升序排序后，选择cameraSizeList中第一个高度不小于targetHeight且长宽比接近targetRate的size，
     * 找不到时返回宽度最大的size
     * @param targetRate 长宽比
     */
    fun chooseSizeByHeight(
        cameraSizeList: List<Camera.Size>,
        targetHeight: Int,
        targetRate: Float
    ): Camera.Size {
        // Sorting mutates the caller's list, so it must be mutable; ascending order makes the last
        // element the widest fallback and the scan return the narrowest match.
        Collections.sort(cameraSizeList, kotlin.Comparator { size1, size2 -> compareSizeWidths(size1, size2) })
        // An empty list throws here, before any scan.
        var size: Camera.Size = cameraSizeList[cameraSizeList.size - 1]
        for (s in cameraSizeList) {
            if (s.height >= targetHeight) {
                // Example: 1280x720 gives 1.778, which is accepted for target 1.75 but rejected
                // for 1.6.
                if (Math.abs(s.width * 1.0f / s.height - targetRate) <= 0.1) {
                    size = s
                    break
                }
            }
        }
        return size
    }

    /**
     * 按宽度升序排序后，选择cameraSizeList中第一个宽度不小于targetWidth且长宽比接近targetRate的size，
     * 找不到时返回宽度最大的size
     * @param targetRate 长宽比
     */
    fun chooseSizeByWidth(
        cameraSizeList: List<Camera.Size>,
        targetWidth: Int,
        targetRate: Float
    ): Camera.Size {
        Collections.sort(cameraSizeList, Comparator { size1, size2 -> compareSizeWidthsAlt(size1, size2) })
        var size: Camera.Size = cameraSizeList[cameraSizeList.size - 1]
        for (s in cameraSizeList) {
            if (s.width >= targetWidth) {
                if (Math.abs(s.width * 1.0f / s.height - targetRate) <= 0.1) {
                    size = s
                    break
                }
            }
        }
        return size
    }

    private fun compareSizeWidthsAlt(o1: Camera.Size, o2: Camera.Size): Int
            = o1.width.compareTo(o2.width)


    private fun compareSizeWidths(o1: Camera.Size, o2: Camera.Size): Int
            = o1.width.compareTo(o2.width)


    /**
     * 按相机预览的宽高比调整view的宽或高，返回[宽, 高]
     */
    fun computeFittedViewSize(viewWidth: Int, viewHeight: Int, cameraWidth: Int, cameraHeight: Int): IntArray{
        var viewWidth = viewWidth
        var viewHeight = viewHeight
        val previewRate = cameraWidth * 1.0f / cameraHeight

        val viewRate = viewWidth*1.0f/viewHeight
        // Example: camera 1280x720 (1.778) and view 1080x1920 (0.5625) take the else branch, so
        // width becomes 1920*1.778+0.5 truncated to 3413 while height stays 1920; the +0.5f rounds
        // to the nearest pixel.
        if (previewRate < viewRate) {
            viewHeight = (viewWidth / previewRate +0.5f).toInt()
        } else {
            viewWidth = (viewHeight * previewRate +0.5f).toInt()
        }

        return intArrayOf(viewWidth, viewHeight)
    }
}

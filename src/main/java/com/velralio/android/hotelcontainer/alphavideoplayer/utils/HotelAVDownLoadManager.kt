/*
 * Downloads promotional animation videos for three list-page slots (0, 1 and 2), caches their
 * metadata, and decides whether a cached video may be shown today. loadAnimationConfig reads a
 * JSON config from HotelMMKV and passes it to downloadMissingVideos, which downloads a slot's
 * video only when it differs from that slot's cached VideoInfo and is displayable. A successful
 * download stores the VideoInfo as JSON, with its local directory filled in, under the slot's key
 * from getCacheKey. getValidVideoInfo later reads that entry back and returns it only while it is
 * still displayable, otherwise deleting the file. saveVideoInfo records the displayed flag, and
 * once it is true isDisplayable treats the entry as expired.
 */
package com.velralio.android.hotelcontainer.alphavideoplayer.utils

import android.text.TextUtils
import com.velralio.android.hotelcontainer.alphavideoplayer.model.HotelVideoAnimationModel
import com.velralio.android.hotelcontainer.alphavideoplayer.model.VideoInfo
import com.velralio.android.hotelcontainer.cache.HotelMMKV
import com.velralio.android.hotelcontainer.common.HotelDownLoadCallback
import com.velralio.android.hotelcontainer.common.HotelDownLoadManager
import com.velralio.android.hotelcontainer.utils.ABManager
import com.velralio.base.BaseApplication
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HotelAVDownLoadManager {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call below, each call carrying its own numeric id; a
         * supported result replaces the method body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 视频存储目录
         */
        var videoDir: String = "videoAnimation"
            get() {
                // Returns the proxied string when supported, otherwise the backing field. The
                // directory is relative to the app's filesDir and is used by both downloadVideo
                // and deleteVideoFile.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf(),this, changeQuickRedirect,false,1138, arrayOf<Class<*>>(
                ),String::class.java)
                return if (result.isSupported) {
                    result.result as String
                } else{
                    field
                }
            }
            set(dirName) {
                // A supported proxy result skips the assignment, so the stored directory name
                // stays unchanged.
                if (PatchProxy.proxy(arrayOf(dirName),this, changeQuickRedirect,false,1139, arrayOf<Class<*>>(
                        String::class.java
                    ),Void.TYPE).isSupported) {
                    return
                }
                field = dirName
            }

        /**
         * 加载动画配置信息
         */
        @JvmStatic
        fun loadAnimationConfig() {
            if (PatchProxy.proxy(arrayOf(),this, changeQuickRedirect,false,1140, arrayOf<Class<*>>(
                ),Void.TYPE).isSupported) {
                return
            }
            // When the config is missing or empty, nothing is parsed and no download starts.
            val VideoResult = HotelMMKV.getString(
                "HotelInitConfig",
                "animation_player_configuration_new"
            )
            if (!TextUtils.isEmpty(VideoResult)) {
                val animationModel: HotelVideoAnimationModel = Gson().fromJson(VideoResult, HotelVideoAnimationModel::class.java)
                // Each slot in the parsed model is checked and downloaded independently.
                downloadMissingVideos(animationModel)
            }
        }

        fun getValidVideoInfo(type: Int): VideoInfo? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(type),this, changeQuickRedirect,false,1144, arrayOf<Class<*>>(
                Int::class.java
            ),VideoInfo::class.java)
            if (result.isSupported) {
                return result.result as VideoInfo?
            } else{
                // When the A/B switch is off, null is returned before any cache read, so no file
                // is deleted either.
                if (!ABManager.AnimationListPage.enable()) {
                    return null
                }
                val cachedVideoInfo = loadVideoInfo(type)
                if (cachedVideoInfo != null) {
                    val videoPath = cachedVideoInfo.videoPath
                    val videoName = cachedVideoInfo.videoName
                    // An entry that is outside its date window, already displayed, or missing its
                    // path or name is treated as stale, and its .mp4 file is removed. Only the
                    // file is deleted here; the JSON under the slot key is not touched.
                    if (!isDisplayable(cachedVideoInfo) || TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoName)) {
                        deleteVideoFile(cachedVideoInfo)
                    } else {
                        return cachedVideoInfo
                    }
                }
                return null
            }
        }

        /**
         * 加载存储的数据
         */
        private fun loadVideoInfo(type:Int): VideoInfo? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(type),this, changeQuickRedirect,false,1145, arrayOf<Class<*>>(
                Int::class.java
            ),VideoInfo::class.java)
            if (result.isSupported) {
                return result.result as VideoInfo?
            } else{
                // Reads the JSON stored for this slot; a type other than 0, 1 or 2 maps to an
                // empty key.
                val cachedAnimationResult = HotelMMKV.getString("HotelVideoConfig", getCacheKey(type))
                if (!TextUtils.isEmpty(cachedAnimationResult)) {
                    return Gson().fromJson(cachedAnimationResult, VideoInfo::class.java)
                }
                return null
            }
        }

        private fun downloadMissingVideos(animationModel: HotelVideoAnimationModel) {
            if (PatchProxy.proxy(arrayOf(animationModel),this, changeQuickRedirect,false,1141, arrayOf<Class<*>>(
                    HotelVideoAnimationModel::class.java
                ),Void.TYPE).isSupported) {
                return
            }
            //国际会场通栏
            var interVideoInfo = animationModel.videoMessage.listPage.interVideoInfo
            // Slot 1 uses the GAT venue banner, matching the key "animation_video_gat".
            var gatVideoInfo = animationModel.videoMessage.listPage.gatVideoInfo
            //国内会场通栏
            var videoInfo = animationModel.videoMessage.listPage.videoInfo
            // The slots are handled in the order 0, 1, 2, and each gets the same two-part test. A
            // config entry equal to the cached one is skipped, which avoids a second download. An
            // entry whose window does not cover today, or which is marked as displayed, is also
            // skipped.
            if (!isSameAsCached(interVideoInfo, 0) && isDisplayable(interVideoInfo)) {
                downloadVideo(interVideoInfo, 0)
            }
            if (!isSameAsCached(gatVideoInfo, 1) && isDisplayable(gatVideoInfo)) {
                downloadVideo(gatVideoInfo, 1)
            }
            if (!isSameAsCached(videoInfo, 2) && isDisplayable(videoInfo)) {
                downloadVideo(videoInfo, 2)
            }
        }

        private fun deleteVideoFile(videoInfo: VideoInfo) {
            if (PatchProxy.proxy(arrayOf(videoInfo),this, changeQuickRedirect,false,1147, arrayOf<Class<*>>(
                    VideoInfo::class.java
                ),Void.TYPE).isSupported) {
                return
            }
                val appContext = BaseApplication.getContext()
                val dirs = File(appContext.filesDir, videoDir)
                // With the default videoDir and videoName "C", the target is
                // filesDir/videoAnimation/C.mp4, the same name downloadVideo writes.
                val videoFile = File(dirs, videoInfo.videoName+".mp4")
                if (videoFile.exists()) {
                    videoFile.delete()
                }
        }

        /**
         * 下载视频
         */
        private fun downloadVideo(videoInfo: VideoInfo,type: Int) {
            if (PatchProxy.proxy(arrayOf(videoInfo,type),this, changeQuickRedirect,false,1142, arrayOf<Class<*>>(
                    VideoInfo::class.java,Int::class.java
                ),Void.TYPE).isSupported) {
                return
            }
            // For netAddress "A", bucket "B" and videoName "C", the URL is "A/B/C.mp4", saved as
            // "C.mp4" inside videoDir.
            val fileUrl: String = videoInfo.netAddress+"/"+videoInfo.bucket+"/"+videoInfo.videoName+".mp4"
            HotelDownLoadManager.downloadHotelFile(fileUrl,videoDir,videoInfo.videoName+".mp4",
                object: HotelDownLoadCallback {
                override fun onSuccess() {
                    if (PatchProxy.proxy(arrayOf(),this, changeQuickRedirect,false,1149, arrayOf<Class<*>>(
                        ),Void.TYPE).isSupported) {
                        return
                    }
                    // videoPath holds the directory only, and the file name comes from videoName.
                    // The literal "/videoAnimation/" matches videoDir only while videoDir keeps
                    // its default.
                    videoInfo.videoPath=BaseApplication.getContext().filesDir.getAbsolutePath() + "/videoAnimation/"
                    // The cache entry is written only after the file exists. That write is what
                    // makes isSameAsCached true on the next config load.
                    HotelMMKV.putString("HotelVideoConfig", getCacheKey(type),
                        Gson().toJson(videoInfo))
                }

                // Nothing is stored on failure, so the slot still differs from the cache and is
                // downloaded again on the next loadAnimationConfig.
                override fun onError(errorMessage: String) {
                    if (PatchProxy.proxy(arrayOf(errorMessage),this, changeQuickRedirect,false,1150, arrayOf<Class<*>>(
                            String::class.java
                        ),Void.TYPE).isSupported) {
                        return
                    }
                }
            });
        }

        private fun isDisplayable(cachedAnimationInfo: VideoInfo?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(cachedAnimationInfo),this, changeQuickRedirect,false,1146, arrayOf<Class<*>>(
            VideoInfo::class.java),Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            } else {
                var isDisplay = false
                val isHaveDisplayed = cachedAnimationInfo?.isHaveDisplayed;
                val startDate = cachedAnimationInfo?.beginTime
                val endDate = cachedAnimationInfo?.endTime
                // Today is truncated to midnight so it compares equal to a date parsed from
                // "yyyy-MM-dd", which parses to midnight too. This makes both ends of the window
                // inclusive.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val currentDate = calendar.time
                val beginDate = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).parse(
                    startDate
                )
                val finishDate = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).parse(
                    endDate
                )
                // If begin and end are both today's date, both comparisons give 0 and the video is
                // shown. On the day after the end date, beforeEnd is positive and it is not shown.
                val afterStart = currentDate.compareTo(beginDate)
                val beforeEnd = currentDate.compareTo(finishDate)
                // Once isHaveDisplayed is true, the result stays false whatever the dates are.
                if (!isHaveDisplayed!!) {
                    isDisplay = afterStart >= 0 && beforeEnd <= 0
                }
                return isDisplay
            }
        }

        fun saveVideoInfo(
            videoInfo: VideoInfo,
            isHaveDisplayed: Boolean,
            type: Int
        ) {
            // The Boolean is passed to the proxy as a byte, 1 for true and 0 for false.
            if (PatchProxy.proxy(arrayOf(videoInfo,(if (isHaveDisplayed) 1 else 0).toByte(),type),this, changeQuickRedirect,false,1148, arrayOf<Class<*>>(
                VideoInfo::class.java, Boolean::class.java,Int::class.java),Void.TYPE).isSupported) {
                return
            }

                //修改视频的展示状态
                videoInfo.isHaveDisplayed = isHaveDisplayed;
                //获取缓存key
                val cachedAnimationKey = getCacheKey(type)
                // This overwrites the slot's whole cache entry with the updated object.
                HotelMMKV.putString("HotelVideoConfig", cachedAnimationKey,Gson().toJson(videoInfo).plus(""))
        }

        private fun isSameAsCached(fromServer: VideoInfo?, type: Int): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fromServer,type),this, changeQuickRedirect,false,1143, arrayOf<Class<*>>(
                VideoInfo::class.java,Int::class.java),Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // All three branches compare the server entry with the cached entry using VideoInfo's
            // equality. When no cache exists for a slot, or the type is any other value, the
            // result is false, so a first-time slot is downloaded.
            var cacheKey: String = ""
            when(type)
            {
                0 -> {
                    cacheKey = getCacheKey(type)
                    val cachedAnimation = HotelMMKV.getString("HotelVideoConfig",cacheKey)
                    if (!TextUtils.isEmpty(cachedAnimation)) {
                        val jsonObject = Gson().fromJson(cachedAnimation, VideoInfo::class.java)
                        return fromServer == jsonObject
                    }
                }
                1 -> {
                    cacheKey = getCacheKey(type)
                    val cachedAnimation = HotelMMKV.getString("HotelVideoConfig",cacheKey)
                    if (!TextUtils.isEmpty(cachedAnimation)) {
                        val jsonObject = Gson().fromJson(cachedAnimation, VideoInfo::class.java)
                        return fromServer == jsonObject
                    }
                }
                2 -> {
                    cacheKey = getCacheKey(type)
                    val cachedAnimation = HotelMMKV.getString("HotelVideoConfig",cacheKey)
                    if (!TextUtils.isEmpty(cachedAnimation)) {
                        val jsonObject = Gson().fromJson(cachedAnimation, VideoInfo::class.java)
                        return fromServer == jsonObject
                    }
                }
            }
            return false
        }

        /**
         * Maps slot 0 to the international venue, 1 to the GAT venue and 2 to the domestic venue.
         * Any other value yields "", which leads to reads and writes under an empty key.
         */
        private fun getCacheKey(type:Int): String{
            var cacheKey = ""
            when(type){
                //国际会场
                0 ->{
                    cacheKey = "animation_video_international"
                }
                //GAT会场
                1 ->{
                    cacheKey = "animation_video_gat"

                }
                //国内会场
                2 ->{
                    cacheKey = "animation_video_inland"

                }

            }
           return cacheKey
        }
    }

}

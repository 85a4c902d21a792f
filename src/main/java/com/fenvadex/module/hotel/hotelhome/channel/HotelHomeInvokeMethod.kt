/*
 * Pushes hotel home-page selections (dates, destination, keywords, filters, promotion info) and
 * clear or destroy signals over the channel held in ElongFlutterHotelPlugin.mChannel, using one
 * method name per kind of update. Updates that arrive as an Intent are first turned into maps by
 * HotelHomeHandleResultModule; the others are built inline. Each payload is sent as a Gson JSON
 * string or as an empty string. Every method first asks PatchProxy.proxy whether a Robust patch
 * takes the call, and returns early if it does. Callers reach the class through the shared
 * Instance, which is created lazily.
 */
package com.fenvadex.module.hotel.hotelhome.channel

import android.content.Intent
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.hotel.hotelhome.model.HotelHomeHandleResultModule
import com.fenvadex.module.hotel.plugins.ElongFlutterHotelPlugin

class HotelHomeInvokeMethod {
    /**
     * 同步入住离店日期，来自详情页时同步到详情页，否则同步到列表页
     */
    fun sendDate(isFromHotelDetail: Boolean, data: Intent) {
        // The Boolean is handed to the patch check as a byte, 1 for true and 0 for false. When a
        // patch reports isSupported, nothing is sent on the channel.
        if (PatchProxy.proxy(arrayOf(if (isFromHotelDetail) 1.toByte() else 0.toByte(), data), this, changeQuickRedirect,
                        false, 12652, arrayOf(Boolean::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        val map = HotelHomeHandleResultModule.getDateParams(data)
        // An Intent without a usable date payload yields an empty map, which is still sent,
        // serialized as "{}".
        ElongFlutterHotelPlugin.mChannel.invokeMethod(if (isFromHotelDetail) "detailPageSync_dateData" else "listPageSync_dateData", Gson().toJson(map))
    }

    /**
     * 清空关键词
     *
     */
    fun clearKeywords() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 12654, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // This message carries no data, so the argument is an empty string instead of JSON, as in
        // destroy.
        ElongFlutterHotelPlugin.mChannel.invokeMethod("listPageSync_cleanKeywordsData", "")
    }

    /**
     * 同步目的地数据到列表页
     */
    fun sendDestination(data: Intent) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect,
                        false, 12651, arrayOf(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        val map = HotelHomeHandleResultModule.getCityParams(data)
        ElongFlutterHotelPlugin.mChannel.invokeMethod("listPageSync_destinationData", Gson().toJson(map))
    }

    /**
     * 同步关键词数据到列表页
     */
    fun sendKeywords(data: Intent) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect,
                        false, 12653, arrayOf(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        val map = HotelHomeHandleResultModule.getKeywordParams(data)
        ElongFlutterHotelPlugin.mChannel.invokeMethod("listPageSync_keywordsData", Gson().toJson(map))
    }

    /**
     * 同步筛选项数据到列表页
     *
     */
    fun sendFilters(type: String, isMapMode: String, originFilters: String) {
        if (PatchProxy.proxy(arrayOf(type, isMapMode, originFilters), this, changeQuickRedirect,
                        false, 12656, arrayOf(String::class.java, String::class.java,
                        String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The three strings are forwarded unchanged under fixed keys, so the receiver gets one
        // JSON object with type, isMapMode and originFilters.
        val filtersData = HashMap<String, String>()
        filtersData["type"] = type
        filtersData["isMapMode"] = isMapMode
        filtersData["originFilters"] = originFilters
        ElongFlutterHotelPlugin.mChannel.invokeMethod("listPageSync_filtersData", Gson().toJson(filtersData))
    }

    /**
     * 通知列表页销毁数据
     */
    fun destroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 12657, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ElongFlutterHotelPlugin.mChannel.invokeMethod("listPageSync_destroyData", "")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val Instance: HotelHomeInvokeMethod
            get() {
                // A patch may supply the instance. Otherwise the lazily built object is returned,
                // so every unpatched read gets the same instance.
                val patchFlag = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 12658, arrayOf(), HotelHomeInvokeMethod::class.java)
                if (patchFlag.isSupported) return patchFlag.result as HotelHomeInvokeMethod
                return lazyInstance.value

            }

        /**
         * SYNCHRONIZED mode runs this block at most once, even when the first reads happen at the
         * same time. The patch check inside it can replace the constructed object.
         */
        private val lazyInstance: Lazy<HotelHomeInvokeMethod> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val patchFlag = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                    false, 12659, arrayOf(), HotelHomeInvokeMethod::class.java)
            if (patchFlag.isSupported) patchFlag.result as HotelHomeInvokeMethod
            else HotelHomeInvokeMethod()
        }
    }

    /**
     * 同步携程优惠券信息
     */
    fun sendCtripPromotion(userPropertyCtripPromotion: String) {
        if (PatchProxy.proxy(arrayOf(userPropertyCtripPromotion), this, changeQuickRedirect,
                        false, 12655, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only one key is sent, and the promotion string is passed through unchanged.
        val filtersData = HashMap<String, String>()
        filtersData["userPropertyCtripPromotion"] = userPropertyCtripPromotion
        ElongFlutterHotelPlugin.mChannel.invokeMethod("homePageSync_requestTCMemberCtripPromotionSucc", Gson().toJson(filtersData))
    }

}

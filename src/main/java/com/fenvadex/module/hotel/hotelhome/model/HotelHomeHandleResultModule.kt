/*
 * Converts result extras from hotel selection screens, carried in an Intent, into maps that
 * HotelHomeInvokeMethod serializes and sends. JSON string extras are parsed with Gson into entity
 * types, and plain extras are copied. getCityParams, getKeywordParams and getDateParams return an
 * empty map when their extras are missing. getCityParams also records the chosen city type through
 * HotelUtils.recordCityType, and it takes the city category from getCityType. Every function first
 * lets a Robust patch take over through PatchProxy.proxy and returns the patch's result when
 * isSupported is set.
 */
package com.fenvadex.module.hotel.hotelhome.model

import android.content.Intent
import android.text.TextUtils
import com.velralio.android.hotelcontainer.utils.HotelConstants
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.hotel.entity.CityInfo
import com.fenvadex.module.hotel.entity.FilterItemResult
import com.fenvadex.module.hotel.entity.HotelKeyword
import com.fenvadex.module.hotel.entity.KeyWordSuggestV5
import com.fenvadex.module.hotel.entity.RegionResult
import com.fenvadex.module.hotel.hotelhome.bean.HotelHomeSelectDetailModel
import com.fenvadex.module.hotel.utils.HotelSearchUtils
import com.fenvadex.module.hotel.utils.HotelUtils
import java.util.TimeZone

/**
 * 航旅插件处理回调从Intent 转换成 Map逻辑
 */

class HotelHomeHandleResultModule {

    companion object {
        /**
         * This is a static field of the outer class. It starts null and is passed to every
         * PatchProxy check in this file.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds the destination payload from up to three extras. The blocks run in order, so
         * later blocks overwrite "type" and "isInter": a city alone gives the getCityType value
         * (0, 1 or 2), a region gives 4, and a keyword gives 3. When there is a city without a
         * keyword and also a region, the region's values win. With no extras at all, the map is
         * empty.
         */
        fun getCityParams(data: Intent): Map<String, Any> {
            val patchFlag = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect,
                    false, 12693, arrayOf(Intent::class.java), Map::class.java)
            if (patchFlag.isSupported) return patchFlag.result as Map<String, Any>
            val map = HashMap<String, Any>()
            val cityinfo = data.getStringExtra("cityInfo")//选择城市数据
            val regionjson = data.getStringExtra("regionResult")
            val keygson = data.getStringExtra("keyword_object")//选择关键词数据
            // A present keyword skips this block. A keyword that comes with a city is handled
            // further down, where only isInter and the recorded type come from the city.
            if (cityinfo != null && TextUtils.isEmpty(keygson)) {
                val cityInfo = Gson().fromJson(cityinfo, CityInfo::class.java)
                val mCurrentCity = HotelHomeSelectDetailModel()
                mCurrentCity.cityNum = cityInfo.getId()
                mCurrentCity.cityName = cityInfo.getName()
                mCurrentCity.regionType = 0
                mCurrentCity.chinaCity = cityInfo.getHotelType() == 0
                mCurrentCity.gatCity = cityInfo.getIsGAT() == 1
                mCurrentCity.sugActInfo = cityInfo.getTraceToken() //sug活动参数
                map["type"] = getCityType(cityInfo)//城市类型
                // International means a nonzero hotel type that is not flagged GAT. For example,
                // hotelType 1 with isGAT 0 gives 1, hotelType 1 with isGAT 1 gives 0, and
                // hotelType 0 gives 0.
                map["isInter"] = if (cityInfo.getHotelType() != 0 && cityInfo.getIsGAT() != 1) 1 else 0//是否国际
                map["geography"] = mCurrentCity
                HotelUtils.recordCityType(mCurrentCity.chinaCity, mCurrentCity.gatCity, mCurrentCity.cityNum)
            }
            if (regionjson != null) {
                val mRegionResult = Gson().fromJson(regionjson, RegionResult::class.java)
                mRegionResult.convertRegionCommonData()
                map["type"] = 4
                // Any sugOrigin other than 0 counts as international, so 2 also gives isInter 1.
                map["isInter"] = if (mRegionResult.sugOrigin == 0) 0 else 1
                map["regionResult"] = mRegionResult
                HotelUtils.recordCityType(mRegionResult.sugOrigin == 1, mRegionResult.gatCity == 1, mRegionResult.cityId)
            }
            //选择热门关键词
            if (keygson != null) {
                if (cityinfo != null) {
                    val cityInfo = Gson().fromJson(cityinfo, CityInfo::class.java)
                    map["isInter"] = if (cityInfo.getHotelType() != 0 && cityInfo.getIsGAT() != 1) 1 else 0
                    HotelUtils.recordCityType(cityInfo.getHotelType() == 1, cityInfo.getIsGAT() == 1, cityInfo.getId())
                }
                val mHotKeyword = Gson().fromJson(keygson, HotelKeyword::class.java)
                // The keyword's tag is turned into text and parsed again as a FilterItemResult. It
                // is sent as hotFilterModel together with type 3.
                val hotFilterModel = Gson().fromJson(mHotKeyword.getTag().toString(), FilterItemResult::class.java) as FilterItemResult
                map["type"] = 3
                map["hotFilterModel"] = hotFilterModel
            }
            return map
        }

        /**
         * The branch depends on the sugType extra, which defaults to 100 when it is absent. Branch
         * 100 collects up to three optional entries, branch 101 collects a region result, and any
         * other value returns an empty map.
         */
        fun getKeywordParams(data: Intent): Map<String, Any> {
            val patchFlag = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect,
                    false, 12694, arrayOf(Intent::class.java), Map::class.java)
            if (patchFlag.isSupported) return patchFlag.result as Map<String, Any>
            val map = HashMap<String, Any>()
            val sugActInfo = data.getStringExtra(HotelConstants.SUG_ACT_INFO)
            when (data.getIntExtra("sugType", 100)) {
                100 -> {
                    val hotKeyword = data.getStringExtra("regionHotSearch")
                    if (hotKeyword != null) {
                        val regionHotSearch = Gson().fromJson(hotKeyword, FilterItemResult::class.java)
                        map["regionHotSearch"] = regionHotSearch
                    }
                    val keywordsSuggestModel = data.getStringExtra("keywordsSuggestModel")
                    if (keywordsSuggestModel != null) {
                        map["keywordsSuggestModel"] = Gson().fromJson(keywordsSuggestModel, KeyWordSuggestV5::class.java)
                    }
                    // IntelligentKeyword is wrapped in a small map with the raw text and the
                    // sugActInfo extra read above. That extra can be null, which is why the map's
                    // values are Any?.
                    val directSearch = data.getStringExtra("IntelligentKeyword")
                    if (directSearch != null) {
                        val directSearchModel = HashMap<String, Any?>()
                        directSearchModel["filterName"] = directSearch
                        directSearchModel["sugActInfo"] = sugActInfo //sug活动信息
                        map["directSearchModel"] = directSearchModel
                    }
                }
                101 -> {
                    // This reads the all-lowercase "regionresult" extra, which is a different key
                    // from the "regionResult" read by getCityParams.
                    val regionJson = data.getStringExtra("regionresult")
                    if (regionJson != null) {
                        val regionResultModel = Gson().fromJson(regionJson, RegionResult::class.java)
                        map["regionResult"] = regionResultModel
                    }
                }
            }
            return map
        }

        fun getDateParams(data: Intent): Map<String, Any> {
            val patchFlag = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect,
                    false, 12695, arrayOf(Intent::class.java), Map::class.java)
            if (patchFlag.isSupported) return patchFlag.result as Map<String, Any>
            val map = HashMap<String, Any>()
            val paramJson = data.getStringExtra("HotelDatepickerParam")
            // param is nullable, and when nothing is parsed the map stays empty.
            val param: HotelDatepickerParam? = Gson().fromJson(paramJson, HotelDatepickerParam::class.java)
            if (param != null) {
                val calendarInDate = param.checkInDate
                val calendarOutDate = param.checkOutDate
                // Both calendars are set to GMT before timeInMillis is read. They are the parsed
                // param's own Calendar objects, so the zone change is made on them.
                calendarInDate.timeZone = TimeZone.getTimeZone("GMT")
                calendarOutDate.timeZone = TimeZone.getTimeZone("GMT")
                // Integer division turns milliseconds into whole seconds and drops the remainder,
                // so 123456789 ms becomes 123456.
                map["checkInDate"] = calendarInDate.timeInMillis / 1000
                map["checkOutDate"] = calendarOutDate.timeInMillis / 1000
            }
            return map
        }

        /**
         * The result always holds starCodes, minPrice and maxPrice. Missing int extras default to
         * 0, except the price limit, which defaults to 1050.
         */
        fun getPriceStarParams(data: Intent): Map<String, Any> {
            val patchFlag = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect,
                    false, 12696, arrayOf(Intent::class.java), Map::class.java)
            if (patchFlag.isSupported) return patchFlag.result as Map<String, Any>
            val map = HashMap<String, Any>()
            val minPrice = data.getIntExtra("minPrice", 0)
            val maxPrice = data.getIntExtra("maxPrice", 0)
            val starNames = data.getBooleanArrayExtra("starStates")
            val isInter = data.getBooleanExtra("isInterCombine", false)
            val limitPrice = data.getIntExtra("limitPrice", 1050)//价格上限值
            // starStates is null when the extra is absent, and it is passed on as it is.
            val starNameStr = HotelSearchUtils.getStarNames(isInter, starNames)//获取选中的星级对应值
            map["starCodes"] = starNameStr
            map["minPrice"] = minPrice
            // maxPrice is kept only when it differs from the limit and is not below minPrice. For
            // example, min 100, max 500 and limit 1050 give 500, while max 1050, or min 600 with
            // max 500, give 9999999. With no extras at all, 0 differs from 1050 and 0 >= 0, so 0
            // is sent.
            if (limitPrice != maxPrice && maxPrice >= minPrice) {
                map["maxPrice"] = maxPrice
            } else {
                map["maxPrice"] = 9999999//不限制传值
            }
            return map
        }

        /**
         * The current-city flag outranks nearby, so a city flagged as both returns 1, and a city
         * flagged as neither returns 0.
         */
        private fun getCityType(cityInfo: CityInfo): Int {
            val patchFlag = PatchProxy.proxy(arrayOf(cityInfo), this, changeQuickRedirect,
                    false, 12697, arrayOf(CityInfo::class.java), Int::class.java)
            if (patchFlag.isSupported) return patchFlag.result as Int
            val isFromNearby = cityInfo.isFromNearby()
            if (cityInfo.isCurrentCity) {//是否是当前城市
                return 1
            }
            if (isFromNearby) {//是否是当前附近
                return 2
            }
            return 0//其他城市
        }


    }
}

/*
 * Keeps the bus and metro feature's small persisted state and helpers: the recently chosen cities,
 * the POI and real-time bus search histories, and per-city cached responses, all stored as Gson
 * JSON strings in one shared-preferences file. The recent-city list is mirrored in the in-memory
 * hotCities list, which every save replaces, and its last entry is the current city that the
 * location, enabled and available checks key on. Each add to a history goes through a bounded
 * LruCache keyed by code or id, and the cache's snapshot order, least to most recently put,
 * becomes the stored list order. getCurrentLocation needs both location permissions, while the
 * callback helpers hand null to the caller on failure or timeout.
 */
package com.qualerel.android.busmetro.common.util

import android.Manifest
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import com.google.mytcjson.Gson
import com.google.mytcjson.reflect.TypeToken
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.purejava.util.CollectionUtil
import com.midaza.android.framework.purejava.util.StringUtil
import com.midaza.android.framework.purejava.util.isNotEmptyText
import com.midaza.android.framework.purejava.util.isNullOrEmptyText
import com.midaza.android.framework.purejava.util.nullToEmpty
import com.midaza.android.framework.purejava.util.function.Function
import com.qualerel.android.busmetro.R
import com.qualerel.android.busmetro.base.activity.IPermissionOwner
import com.qualerel.android.busmetro.main.data.entity.res.Tab
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroNormalResponse
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.android.realtimebus.search.data.entity.RealTimeBusSearchHistoryEntity
import com.qualerel.android.realtimebus.stationdetail.data.entity.req.Location
import com.qualerel.android.routeplanning.poisearch.data.entity.res.Poi
import com.qualerel.location.LocationCallback
import com.qualerel.location.LocationClient
import com.qualerel.location.entity.FailInfo
import com.qualerel.location.entity.PlaceInfo
import com.qualerel.permission.PermissionConfig
import com.qualerel.utils.storage.SharedPreferencesHelper
import com.qualerel.utils.string.HanziToPinyin
import com.zaaach.citypickertc2.model.HotCity
import java.util.Locale
import java.util.regex.Pattern

object BusMetroUtil {

    const val cityHistoryKey = "city_history"

    const val poiSearchHistoryKey = "poi_search_history"

    const val searchHistoryKey = "search_history"

    const val cityNormalPrefix = "city_normal_"

    const val cityRequestCode = 100

    const val poiRequestCode = 101

    const val selectedCityKey = "selected_city"

    /**
     * Filled from outside this object, keyed by city code; cityEnabled reads it for the current
     * city.
     */
    var cityEnabledMap: HashMap<String, Boolean> = hashMapOf()

    var cityAvailableMap: HashMap<String, Boolean> = hashMapOf()

    /**
     * A missing entry counts as false, and when there is no current city the lookup uses the
     * empty-string key.
     */
    val cityEnabled: Boolean
        get() {
            val app = TongChengApplication.getInstance()
            val cityCode = getCurrentCityCode(app).nullToEmpty()
            return cityEnabledMap[cityCode] == true
        }

    val cityAvailable: Boolean
        get() {
            val app = TongChengApplication.getInstance()
            val cityCode = getCurrentCityCode(app).nullToEmpty()
            return cityAvailableMap[cityCode] == true
        }

    private var hotCities = arrayListOf<HotCity>()

    /**
     * The keyboard is only asked to hide while the input method manager reports itself active; the
     * window token comes from the given view.
     */
    fun hideSoftInput(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
        }
    }

    @ColorInt
    fun getColor(@ColorRes colorId: Int): Int {
        val app = TongChengApplication.getInstance()
        return ContextCompat.getColor(app, colorId)
    }

    fun hasLocationPermission(owner: IPermissionOwner): Boolean {
        return hasPermissions(owner, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Each requested permission must come back as GRANTED; an empty list of permissions yields
     * true because all over nothing is true.
     */
    fun hasPermissions(owner: IPermissionOwner, vararg permission: String): Boolean {
        return owner.checkPermissions(owner.activity, *permission).all { it == PermissionConfig.GRANTED }
    }

    fun getFirstHotCity(context: Context): HotCity? {
        // The most recently chosen city is stored last.
        return getHotCities(context).lastOrNull()
    }

    /**
     * Null when no city has been chosen yet, since getFirstHotCity then finds an empty list.
     */
    fun getCurrentCityCode(context: Context): String? {
        return getFirstHotCity(context)?.code
    }

    /**
     * Returns null unless the activity is an IPermissionOwner holding both location permissions.
     */
    fun getCurrentLocation(owner: AppPageOwner): Location? {
        val activity = owner.activity
        if (activity !is IPermissionOwner) {
            return null
        }
        if (!hasLocationPermission(activity)) {
            return null
        }
        val info = LocationClient.getOrCreatePlace()
        val city = getFirstHotCity(activity)
        // The fix is kept if either the district code matches the current city's code or the
        // locality matches its name; null comes back only when both differ, so a fix in another
        // city is never returned.
        if (!StringUtil.isEqual(city?.code, info?.locationInfo?.districtCode) && !StringUtil.isEqual(city?.name, info?.locationInfo?.locality)) {
            return null
        }
        return Location(info?.latitude, info?.longitude)
    }

    fun getCurrentLocationString(owner: AppPageOwner): String? {
        val location = getCurrentLocation(owner) ?: return null
        // Longitude comes first, e.g. longitude 120.5 and latitude 31.3 give "120.5,31.3".
        return "${location.longitude},${location.latitude}"
    }

    /**
     * A city with a non-empty supplierQr other than "TC_XXX" gets two tabs, with "1" at position 0
     * and "7" at position 1; any other city gets tab "7" alone at position 0.
     */
    fun createTabs(city: HotCity): ArrayList<Tab> {
        val supplierQr = city.supplierQr.trim()
        return if (!supplierQr.isNullOrEmptyText() && city.supplierQr != "TC_XXX") {
            arrayListOf(
                Tab("1", 0, "公交地铁"),
                Tab("7", 1, "路线查询")
            )
        } else {
            arrayListOf(Tab("7", 0, "路线查询"))
        }
    }

    fun highlightKeyword(origin: String, keyword: String): SpannableString {
        val sp = SpannableString(origin)
        if (origin.isNotEmptyText()) {
            // Pattern.quote makes the keyword match literally, so characters such as "." or "("
            // are not treated as regex syntax.
            val pattern = Pattern.compile(Pattern.quote("$keyword"))
            val m = pattern.matcher(origin)
            // Every non-overlapping occurrence gets its own colour span, e.g. origin "abab" with
            // keyword "ab" colours 0 to 2 and 2 to 4.
            while (m.find()) {
                sp.setSpan(
                    ForegroundColorSpan(getColor(R.color.tc_busmetro_main_color)),
                    m.start(),
                    m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return sp
    }

    /**
     * Builds an uppercase spelling of the input from HanziToPinyin tokens, with fixed readings
     * forced for the characters listed below.
     */
    fun toPinyin(input: String): String {
        var pinyin:String = input
        val sb: StringBuilder = StringBuilder()
        val hanzi: ArrayList<HanziToPinyin.Token>? = HanziToPinyin.getInstance().get(pinyin)
        if (hanzi != null && hanzi.size > 0) {
            for (token in hanzi) {
                // 修改特殊汉字拼音
                pinyin = when (token.source.nullToEmpty()) {
                    "内" -> "nei"
                    "南" -> "nan"
                    "厦" -> "xia"
                    "宁" -> "ning"
                    "平" -> "ping"
                    "怒" -> "nu"
                    "攀" -> "pan"
                    "普" -> "pu"
                    "濮" -> "pu"
                    "盘" -> "pan"
                    "莆" -> "pu"
                    "萍" -> "ping"
                    "蚌" -> "beng"
                    "重" -> "chong"
                    else -> ""
                }
                // The when block yields an empty string for unlisted characters, so their target
                // from HanziToPinyin is left untouched.
                if (!TextUtils.isEmpty(pinyin)) {
                    token.target = pinyin
                }
                // Tokens of type 2 add their pinyin target; every other token adds its source text
                // unchanged, e.g. the token for 重 adds "chong".
                if (2 == token.type) {
                    sb.append(token.target)
                } else {
                    sb.append(token.source)
                }
            }
        }
        // Uppercasing follows the device's default locale.
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * resultAction runs once with a HotCity built from the locality and district code, or with
     * null when the locality is empty, the request fails or it times out.
     */
    fun getLocationHotCity(resultAction:(HotCity?)->Unit) {
        LocationClient.getInstance().requestWithCallback(object : LocationCallback {
            override fun onSuccess(placeInfo: PlaceInfo?) {
                // 判断定位城市名是否为空
                if (placeInfo?.locationInfo?.locality.isNullOrEmptyText()) {
                    resultAction.invoke(null)
                } else {
                    val cityName = placeInfo?.locationInfo?.locality.nullToEmpty()
                    val cityCode = placeInfo?.locationInfo?.districtCode.nullToEmpty()
                    // Only name and code are filled; the remaining constructor fields get empty
                    // strings and 0.
                    val hotCity = HotCity(cityName, "", cityCode, "", 0)
                    resultAction.invoke(hotCity)
                }
            }

            override fun onFail(failInfo: FailInfo?) {
                resultAction.invoke(null)
            }

            override fun onTimeOut() {
                resultAction.invoke(null)
            }
        })
    }

    /**
     * On success the PlaceInfo is passed on as is, so the caller can still receive null there.
     */
    fun getLocationCity(resultAction:(PlaceInfo?)->Unit) {
        LocationClient.getInstance().requestWithCallback(object : LocationCallback {
            override fun onSuccess(placeInfo: PlaceInfo?) {
                resultAction.invoke(placeInfo)
            }

            override fun onFail(failInfo: FailInfo?) {
                resultAction.invoke(null)
            }

            override fun onTimeOut() {
                resultAction.invoke(null)
            }
        })
    }

    /**
     * Synchronized on this object, like the other history methods marked with it.
     */
    @Synchronized
    fun getHotCities(context: Context): ArrayList<HotCity> {
        if (!CollectionUtil.isEmpty(hotCities)) {
            // The returned list is the same instance that saveHotCities stored, so callers share
            // it rather than a copy.
            return hotCities
        }
        // A read from storage is not put into hotCities, so the JSON is parsed again on each call
        // until a save fills the in-memory list.
        return getHotCitiesFromDataStore(context)
    }

    private fun getPreferences(context: Context): SharedPreferencesHelper {
        return SharedPreferencesHelper.getInstance(context, "busmetro_sp")
    }

    fun getHotCitiesMap(context: Context): Map<String, HotCity> {
        return CollectionUtil.toMap(getHotCities(context), object : Function<HotCity, String> {
            override fun apply(t: HotCity): String = t.code
        })
    }

    private fun getHotCitiesFromDataStore(context: Context): ArrayList<HotCity> {
        return try {
            val jsonString = getPreferences(context).getString(cityHistoryKey, "")
            val type = object : TypeToken<ArrayList<HotCity>>() {}.type
            // Gson returns null for the empty default string, so a missing key gives an empty
            // list, and a parse error also falls back to an empty list.
            Gson().fromJson<ArrayList<HotCity>>(jsonString, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Returns the updated city list and also writes it to hotCities and to storage.
     */
    fun addHotCity(context: Context, itemToAdd: HotCity):ArrayList<HotCity> {
        val hotCityMap = buildHotCityCache(context)
        // 没有 tab 时优先沿用缓存城市的 tab，否则重新拼装 tabs
        if (CollectionUtil.isEmpty(itemToAdd.tabList)) {
            // A city re-added without tabs keeps the tabs it had in the stored list; only a city
            // with no stored tabs gets fresh ones from createTabs.
            val cachedCity = hotCityMap[itemToAdd.code]
            if (CollectionUtil.isEmpty(cachedCity?.tabList)) {
                itemToAdd.tabList = createTabs(itemToAdd)
            } else {
                itemToAdd.tabList = cachedCity?.tabList
            }
        }
        hotCityMap.put(itemToAdd.code, itemToAdd)
        return saveCacheAsHotCities(hotCityMap, context)
    }

    private fun saveCacheAsHotCities(lruCache: LruCache<String, HotCity>, context: Context): ArrayList<HotCity> {
        // The snapshot is ordered from least to most recently put, which is why the current city
        // is the last item.
        val datasourceList = ArrayList(lruCache.snapshot().values)
        saveHotCities(context, datasourceList)
        return datasourceList
    }

    private fun saveHotCities(context: Context, cities: ArrayList<HotCity>) {
        // The in-memory list is replaced before the write, so it is updated even when the
        // preference write throws.
        hotCities = cities
        try {
            getPreferences(context).run {
                putString(cityHistoryKey, Gson().toJson(cities)).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildHotCityCache(context: Context): LruCache<String, HotCity> {
        // The list is put in stored order so the cache's recency order matches it, capped at 8
        // cities.
        val lruCache = LruCache<String, HotCity>(8)
        getHotCities(context).forEach {
            lruCache.put(it.code, it)
        }
        return lruCache
    }

    fun getPoiSearchHistory(context: Context): ArrayList<Poi> {
        return try {
            val jsonString = getPreferences(context).getString(poiSearchHistoryKey, "")
            val type = object : TypeToken<ArrayList<Poi>>() {}.type
            Gson().fromJson<ArrayList<Poi>>(jsonString, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    @Synchronized
    fun getSearchHistory(context: Context): ArrayList<RealTimeBusSearchHistoryEntity> {
        return try {
            val jsonString = getPreferences(context).getString(searchHistoryKey, "")
            val type = object : TypeToken<ArrayList<RealTimeBusSearchHistoryEntity>>() {}.type
            Gson().fromJson<ArrayList<RealTimeBusSearchHistoryEntity>>(jsonString, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    // 缓存数据
    fun addPoiSearchHistory(context: Context, itemToAdd: Poi, datasourceList: ArrayList<Poi>?): ArrayList<Poi> {
        val lruCache = LruCache<String, Poi>(10)
        datasourceList?.forEach {
            // Entries are keyed by id with null turned into the empty string, so entries with no
            // id share one key and only the last of them stays; the history holds at most 10
            // entries.
            lruCache.put(it.id.nullToEmpty(), it)
        }
        lruCache.put(itemToAdd.id.nullToEmpty(), itemToAdd)
        val datasourceNewList = ArrayList(lruCache.snapshot().values)
        savePoiSearchHistory(context, datasourceNewList)
        return datasourceNewList
    }

    @Synchronized
    fun savePoiSearchHistory(context: Context, list: ArrayList<Poi>) {
        try {
            getPreferences(context).run {
                putString(poiSearchHistoryKey, Gson().toJson(list)).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 缓存数据
    fun addSearchHistory(context: Context, itemToAdd: RealTimeBusSearchHistoryEntity, datasourceList: ArrayList<RealTimeBusSearchHistoryEntity>?): ArrayList<RealTimeBusSearchHistoryEntity> {
        // The same scheme as the POI history: at most 10 entries keyed by id, with a re-added id
        // moved to the end and the oldest dropped on overflow.
        val lruCache = LruCache<String, RealTimeBusSearchHistoryEntity>(10)
        datasourceList?.forEach {
            lruCache.put(it.id.nullToEmpty(), it)
        }
        lruCache.put(itemToAdd.id.nullToEmpty(), itemToAdd)
        val datasourceNewList = ArrayList(lruCache.snapshot().values)
        saveSearchHistory(context, datasourceNewList)
        return datasourceNewList
    }

    @Synchronized
    fun saveSearchHistory(context: Context, list: ArrayList<RealTimeBusSearchHistoryEntity>) {
        try {
            getPreferences(context).run {
                putString(searchHistoryKey, Gson().toJson(list)).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null when there is no context, no stored value, or the stored JSON fails to parse.
     */
    fun getCityNormalResponse(context: Context?, cityCode: String): BusMetroNormalResponse? {
        if (context == null) {
            return null
        }
        return try {
            getPreferences(context).run {
                val jsonString = getString("$cityNormalPrefix$cityCode", "")
                Gson().fromJson(jsonString, BusMetroNormalResponse::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveCityNormalResponse(context: Context?, cityCode: String, preferentialResBody: BusMetroNormalResponse?) {
        if (context == null) {
            return
        }
        try {
            getPreferences(context).run {
                // A null response is stored as an empty string, which getCityNormalResponse then
                // reads back as null.
                val tempStr = if (preferentialResBody != null) Gson().toJson(preferentialResBody) else ""
                putString("$cityNormalPrefix$cityCode", tempStr).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the in-memory city list back to storage; nothing is written while that list is empty.
     */
    fun persistHotCities(context: Context) {
        if (!CollectionUtil.isEmpty(hotCities)) {
            saveHotCities(context, hotCities)
        }
    }

    @Synchronized
    fun removePoiSearchHistory(context: Context, poi: Poi) {
        // Matches on id, so only the stored entry with the given id is dropped.
        val poiList = getPoiSearchHistory(context).filter { it.id != poi.id }
        // The filtered list replaces the whole stored history under the same key.
        savePoiSearchHistory(context, ArrayList(poiList))
    }

    @Synchronized
    fun clearPoiSearchHistory(context: Context) {
        getPreferences(context).run {
            // Only the stored POI history is removed; the real-time bus history under its own key
            // is untouched.
            remove(poiSearchHistoryKey).apply()
        }
    }

    @Synchronized
    fun clearSearchHistory(context: Context) {
        getPreferences(context).run {
            remove(searchHistoryKey).apply()
        }
    }
}

/*
 * Exposes the location state held by LocationClient through one shared instance. requestLocation
 * and requestLocationWithTimeout start a fix whose result reaches a HotelLocationCallBack, which
 * writes the outcome code back here through setCode. The place getters read
 * LocationClient.getOrCreatePlace() on each call and keep none of it, so their values follow
 * whatever the client holds at that moment; getLatLng and getPoiTitle also branch on isOverseas.
 * Two helpers work on a given LatLng instead: reverse geocoding to test for a foreign country, and
 * conversion to Baidu coordinates. Most methods first let PatchProxy answer the call and return
 * its result when it does.
 */
package com.velralio.android.hotelcontainer.lbs

import android.location.Address
import android.location.Geocoder
import android.text.TextUtils

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.velralio.base.BaseApplication
import com.velralio.base.utils.DeviceInfoUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.location.LocationClient
import com.qualerel.location.LocationParams
import com.qualerel.location.entity.PlaceInfo

import java.io.IOException
import java.util.Locale

/**
 * 定位信息管理类
 */
class HotelLocationManager {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Created once under a synchronized lock. If PatchProxy handles the first access, the
         * object it returns becomes the cached instance; otherwise a new manager does. Later
         * accesses reuse that instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2216, arrayOf<Class<*>>(), HotelLocationManager::class.java)
            if (result.isSupported) {
                return@lazy result.result as HotelLocationManager;
            }


            HotelLocationManager()
        }


        /**
         * 获取新的定位管理实例
         */
        // The forms that the hotel map calls.
        fun getInstance(): HotelLocationManager = getInstance4()
        /**
         * Skips the proxy check done in getInstance4 and reads the lazy value directly, so it
         * yields the same instance unless the proxy substitutes one there.
         */
        fun getInstanceLazy(): HotelLocationManager = instanceLazy.value

        /**
         * Offers every call to PatchProxy before falling back to the lazily created singleton;
         * getInstance delegates here.
         */
        fun getInstance4(): HotelLocationManager {
            val result = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2215,arrayOf<Class<*>>(),HotelLocationManager::class.java)
            return if (result.isSupported)
                result.result as HotelLocationManager else instanceLazy.value
        }

    }

    /**
     * 判断当前是否是大陆
     * @return true：大陆 false：非大陆
     */
    fun isChinaMainland(): Boolean {
        val result = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,2200,arrayOf<Class<*>>(),Boolean::class.java)
        if (result.isSupported)
            return result.result as Boolean
        // Both flags set mark Hong Kong, Macao or Taiwan; callers send this value to Flutter as "isGAT".
        return if (LocationClient.getOrCreatePlace().isChina && LocationClient.getOrCreatePlace()?.isOversea == true) true else false
    }

    /**
     * 用户是否已同意隐私协议且坐标信息不为 0
     */
    fun hasValidLocation(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2198, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // 1、用户是否已同意隐私协议
        // 2、定位坐标不能为 0
        return if (!DeviceInfoUtil.isPrivacyAgreed(BaseApplication.getContext())
                || getLocationLatitude() == 0.0 || getLocationLongitude() == 0.0) false else true
    }

    /**
     * 判断当前是否是海外
     * @return true：海外 false：非海外
     */
    fun isOverseas(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2199, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only for isOversea true with isChina false; isOversea true with isChina true counts
        // as not overseas here.
        return if (LocationClient.getOrCreatePlace().isOversea &&
                !LocationClient.getOrCreatePlace().isChina) true else false
    }
    /**
     * 请求定位
     * @param callBack 定位回调
     */
    fun requestLocation(callBack: HotelLocationCallBack?) {
        if (PatchProxy.proxy(arrayOf(callBack), this, changeQuickRedirect, false, 2185, arrayOf<Class<*>>(HotelLocationCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // When callBack is non-null, the result arrives through its onSuccess or onFail, which
        // update the shared code.
        LocationClient.getInstance().requestWithCallback(callBack)
    }

    /**
     * 请求定位 增加超时控制
     * @param callBack 定位回调
     */
    fun requestLocationWithTimeout(timeOutMills: Long,callBack: HotelLocationCallBack?) {
        if (PatchProxy.proxy(arrayOf(timeOutMills,callBack), this, changeQuickRedirect, false, 2186, arrayOf(java.lang.Long.TYPE, HotelLocationCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // Builds fresh params on each call with only the timeout set and enabled; other fields are
        // left as LocationParams constructs them.
        val params = LocationParams()
        params.timeOut = timeOutMills
        params.isTimeOutEnabled = true
        LocationClient.getInstance().requestWithParams(params,callBack)
    }

    /**
     * Last location outcome. It starts empty, is set to the failure code by
     * HotelLocationCallBack.onFail and is cleared to empty by onSuccess. Its accessors bypass
     * PatchProxy.
     */
    private var code: String? = ""

    fun setCode(code: String?) {
        this.code = code
    }

    fun getCode(): String? {
        return code
    }

    /**
     * 移除定位回调
     * @param locationBack 定位回调
     */
    fun removeLocationCallback(locationBack: HotelLocationCallBack?) {
        if (PatchProxy.proxy(arrayOf(locationBack), this, changeQuickRedirect, false, 2187, arrayOf<Class<*>>(HotelLocationCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null callback is ignored rather than passed on.
        if (locationBack != null) {
            LocationClient.getInstance().removeCallback(locationBack)
        }
    }

    /**
     * 获取定位后的城市级别ID
     */
    fun getInvertCityLevelId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2189, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A null id from the place becomes an empty string, so callers never get null here or from
        // getCityId.
        return LocationClient.getOrCreatePlace().invertCityLevelIdV4 ?: ""
    }

    /**
     * 获取定位后的城市ID
     */
    fun getCityId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2188, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return LocationClient.getOrCreatePlace().eCityId ?: ""
    }

    /**
     * 获取定位后的城市名称
     */
    fun getCityName2(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2190, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Takes the first non-empty source in this order: the place's cityName, invertCityName,
        // locationInfo.city, then showName. For example, an empty cityName with a non-empty
        // invertCityName returns invertCityName without looking further.
        var cityName = ""
        if (!TextUtils.isEmpty(LocationClient.getOrCreatePlace().cityName)) {
            cityName = LocationClient.getOrCreatePlace().cityName
        } else if (!TextUtils.isEmpty(getInvertCityName2())) {
            cityName = getInvertCityName2()
        } else if (!TextUtils.isEmpty(LocationClient.getOrCreatePlace().locationInfo.city)) {
            cityName = LocationClient.getOrCreatePlace().locationInfo.city
        } else {
            // Reached only when the first three sources are empty; a null showName yields an empty
            // string.
            cityName = LocationClient.getOrCreatePlace().showName ?: ""
        }

        return cityName
    }

    /**
     * 获取定位后详细城市名称
     */
    fun getInvertCityName2(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2191, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return LocationClient.getOrCreatePlace().invertCityName ?: ""
    }

    /**
     * 获取定位后的纬度
     */
    fun getLatitude2(): Double {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2192, arrayOf<Class<*>>(), Double::class.java)
        if (result.isSupported) {
            return result.result as Double
        }
        // This is the top-level place coordinate, which getLatLng uses for places that are not
        // overseas.
        return LocationClient.getOrCreatePlace().latitude
    }

    /**
     * 获取定位后的经度
     */
    fun getLongitude2(): Double {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2193, arrayOf<Class<*>>(), Double::class.java)
        if (result.isSupported) {
            return result.result as Double
        }
        return LocationClient.getOrCreatePlace().longitude
    }

    /**
     * 获取location中的纬度
     */
    fun getLocationLatitude(): Double {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2194, arrayOf<Class<*>>(), Double::class.java)
        if (result.isSupported) {
            return result.result as Double
        }
        // hasValidLocation and the overseas branch of getLatLng read this locationInfo coordinate
        // instead of the top-level one.
        return LocationClient.getOrCreatePlace().locationInfo.latitude
    }

    /**
     * 获取location中的经度
     */
    fun getLocationLongitude(): Double {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2195, arrayOf<Class<*>>(), Double::class.java)
        if (result.isSupported) {
            return result.result as Double
        }
        return LocationClient.getOrCreatePlace().locationInfo.longitude
    }

    /**
     * 获取定位POI点的标题
     */
    fun getPoiTitle(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2196, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var poiTitle = ""
        // Overseas places fall back from the first POI title to invertCityName and then to the
        // address. Elsewhere only the first POI title is used, with null becoming an empty string.
        if (isOverseas()) {
            if (!TextUtils.isEmpty(LocationClient.getOrCreatePlace().pois?.get(0)?.title)) {
                poiTitle = LocationClient.getOrCreatePlace().pois[0].title
            } else if (!TextUtils.isEmpty(getInvertCityName2())) {
                poiTitle = getInvertCityName2()
            } else if (!TextUtils.isEmpty(getAddress())) {
                poiTitle = getAddress()
            } else {
                // Reached when the first POI title, the invert city name and the address were all
                // empty, so this yields the POI title again, or an empty string for null.
                poiTitle = LocationClient.getOrCreatePlace().pois?.get(0)?.title ?: ""
            }
        } else {
            poiTitle = LocationClient.getOrCreatePlace().pois?.get(0)?.title ?: ""
        }
        return poiTitle
    }

    /**
     * 获取定位信息中的地址
     */
    fun getAddress(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2197, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return LocationClient.getOrCreatePlace().locationInfo?.address ?: ""
    }

    /**
     * 获取定位信息
     */
    fun getLastPlace2(): PlaceInfo? = getPlaceInfo()
    /**
     * Unsuffixed forms that forward to getLatitude2 and getLongitude2, just as getLastPlace2
     * forwards to getPlaceInfo.
     */
    fun getLatitude(): Double = getLatitude2()
    fun getLongitude(): Double = getLongitude2()

    fun getPlaceInfo(): PlaceInfo? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2201, arrayOf<Class<*>>(), PlaceInfo::class.java)
        if (result.isSupported) {
            return result.result as PlaceInfo?
        }
        // Returns what LocationClient.getOrCreatePlace gives, the same source every place getter
        // here reads.
        return LocationClient.getOrCreatePlace()
    }

    /**
     * 获取定位中港外的名称
     */
    fun getForeignNameNullable(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2202, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // getForeignCityName reads this same foreignName field.
        return LocationClient.getOrCreatePlace().foreignName
    }

    /**
     * 获取定位中国家的名字
     */
    fun getCountryName2(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2203, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return LocationClient.getOrCreatePlace().countryName
    }

    /**
     * 获取定位中省份的名字
     */
    fun getProvinceName2(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2204, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return LocationClient.getOrCreatePlace().provinceName
    }

    /**
     * 获取定位中区域的名字
     */
    fun getDistrictName2(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2205, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return LocationClient.getOrCreatePlace().districtName ?: ""
    }

    /**
     * 获取定位信息中的街道
     */
    fun getStreet(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2206, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Returns null when locationInfo or its street is null; unlike the name getters, there is
        // no empty-string default.
        return LocationClient.getOrCreatePlace().locationInfo?.street
    }

    /**
     * 获取定位信息中的门牌号
     */
    fun getStreetNumber(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2207, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return LocationClient.getOrCreatePlace().locationInfo?.streetNumber
    }

    /**
     * 获取坐标类型字符串
     */
    fun getCoordTypeValue(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2208, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Empty when locationInfo has no coordType.
        return LocationClient.getOrCreatePlace().locationInfo.coordType?.value ?: ""
    }

    /**
     * 获取定位坐标，海外使用location中的坐标
     */
    fun getLatLng(): LatLng {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2209, arrayOf<Class<*>>(), LatLng::class.java)
        if (result.isSupported) {
            return result.result as LatLng
        }
        // Overseas places use the locationInfo coordinates and all others use the top-level ones.
        // For example, with isOversea true and isChina false, a locationInfo of 1.3, 103.8 gives
        // LatLng(1.3, 103.8) whatever the top-level values are.
        return if (isOverseas()) {
            LatLng(getLocationLatitude(), getLocationLongitude())
        } else {
            LatLng(getLatitude2(), getLongitude2())
        }
    }

    /**
     * 获取定位信息的定位半径
     */
    fun getLocationRadius(): Float? {
        // The boxed Float class is handed to the proxy because the result may be null.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2210, arrayOf<Class<*>>(), Float::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Float?
        }
        return LocationClient.getOrCreatePlace().locationInfo?.radius
    }

    /**
     * 获取定位中港外的名称
     */
    fun getForeignCityName(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2211, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return LocationClient.getOrCreatePlace().foreignName
    }

    /**
     * 获取定位中的港外Id
     */
    fun getForeignId2(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2212, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return LocationClient.getOrCreatePlace().foreignId
    }

    /**
     * 根据坐标反查地址，判断是否不在中国
     */
    @Throws(IOException::class)
    fun isForeignLocation(sourceLatLng: LatLng): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(sourceLatLng), this, changeQuickRedirect, false, 2214, arrayOf(LatLng::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Performs a synchronous reverse geocoding lookup with a Chinese locale and at most one
        // result; an IOException from the lookup propagates to the caller.
        val addressList: List<Address>? = Geocoder(BaseApplication.getContext(), Locale.CHINA).getFromLocation(sourceLatLng.latitude, sourceLatLng.longitude, 1)
        val entryFirst = addressList?.getOrNull(0)
        // A null or empty result list, or a country name other than "中国", counts as foreign, so a
        // lookup that finds nothing returns true.
        return entryFirst == null || !entryFirst.getCountryName().equals("中国")
    }

    /**
     * 将通用坐标转换为百度坐标
     */
    fun convertToBaiduLatLng(sourceLatLng: LatLng): LatLng {
        val result = PatchProxy.proxy(arrayOf(sourceLatLng), this, changeQuickRedirect, false, 2213, arrayOf(LatLng::class.java), LatLng::class.java)
        if (result.isSupported) {
            return result.result as LatLng
        }
        // Declares the input as COMMON-type coordinates before convert runs.
        val converter = CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(sourceLatLng)
        return converter.convert()
    }
}

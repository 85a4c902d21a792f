/*
 * Serves the Flutter hotel home page's calls on the Android side: handleMethodCall picks a branch
 * by method name and replies straight away, or opens a native page and replies later. Every call
 * stores its HotelMethodResult in methodResult, and all later replies go to whatever result is
 * stored when they fire. For the picker pages, the handler opens a page with a request code, calls
 * register with that code, then onActivityResult matches the code and replies with JSON built by
 * HotelHomeHandleResultModule. Location flows from requestLocationPermission through the
 * permission callbacks into refreshLocation, whose location callbacks send the reply.
 */
package com.fenvadex.module.hotel.hotelhome.channel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseActivity
import com.velralio.android.hotelcontainer.database.HotelDbManager
import com.velralio.android.hotelcontainer.debug.HotelDebugHelper
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult
import com.velralio.android.hotelcontainer.lbs.HotelLocationCallBack
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager
import com.velralio.android.hotelcontainer.network.preload.HotelPreLoadReqManager
import com.velralio.android.hotelcontainer.utils.HotelSpUtils
import com.velralio.android.hotelproxy.common.AppConstants
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.velralio.android.hotelproxy.common.HotelSearchTraceIDConnected
import com.velralio.android.hotelproxy.common.PConfig
import com.velralio.android.hotelproxy.config.HotelOnlineCustomDialog
import com.velralio.android.hotelproxy.config.IConfig
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam
import com.velralio.base.BaseApplication
import com.velralio.base.utils.DeviceInfoUtil
import com.velralio.base.utils.LogUtil
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelNetWorkSignConfigUtil
import com.google.mytcjson.Gson
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.CitySelectHotelActivity
import com.fenvadex.module.hotel.activity.HotelDatePickerActivity
import com.fenvadex.module.hotel.constans.TEHotelConstants
import com.fenvadex.module.hotel.entity.FilterItemResult
import com.fenvadex.module.hotel.entity.HotelKeyword
import com.fenvadex.module.hotel.entity.PriceRangeData
import com.fenvadex.module.hotel.entity.flutterEntitiy.HotelDestinationResultBean
import com.fenvadex.module.hotel.hotelhome.bean.TCHomeSearchBean
import com.fenvadex.module.hotel.hotelhome.model.HotelHomeHandleResultModule
import com.fenvadex.module.hotel.hotelhome.model.HotelHomeInitModule
import com.fenvadex.module.hotel.hotelhome.model.HotelListPreLoadModule
import com.fenvadex.module.hotel.plugins.ElongFlutterHotelPlugin
import com.fenvadex.module.hotel.utils.ABTUtils
import com.fenvadex.module.hotel.utils.CityUtils
import com.fenvadex.module.hotel.utils.DateTimeUtils
import com.fenvadex.module.hotel.utils.HotelSearchUtils
import com.fenvadex.module.hotel.utils.HotelUtils
import com.fenvadex.tct.hegui.HeGuiService
import com.fenvadex.tct.hegui.interfaces.IPermissionListener
import com.qualerel.crypto.Crypto
import com.qualerel.location.entity.FailInfo
import com.qualerel.location.entity.PlaceInfo
import com.qualerel.secguard.DunCode
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Calendar
import java.util.Date
import java.util.Stack

/**
 * Passes the channel, plugin binding, activity and handler stack unchanged to the base handler; it
 * also implements IPermissionListener, so requestLocationPermission can hand over this instance to
 * receive permission results.
 */
class HotelHomeMethodCallHandler(
    mChannel: MethodChannel?,
    mRegistrar: FlutterPlugin.FlutterPluginBinding?,
    activity: Activity?,
    entityStack: Stack<HotelMethodCallHandler>?
) : HotelMethodCallHandler(
    mChannel, mRegistrar, activity, entityStack
), IPermissionListener {

    companion object {
        /**
         * The picker codes 1, 2, 3 and 6 go to startActivityForResult or setJumpCode and are
         * matched again in onActivityResult; code 4 is used only for the location permission
         * request and is matched in the permission callbacks.
         */
        private const val REQUEST_CODE_NONE = 0
        private const val REQUEST_CODE_DESTINATION = 1
        private const val REQUEST_CODE_KEYWORD = 2
        private const val REQUEST_CODE_DATE = 3
        private const val REQUEST_CODE_LOCATION_PERMISSION = 4
        private const val REQUEST_CODE_STAR_PRICE = 6

        private const val EXTRA_INDEX_FROM = "extra_indexfrom"
        private const val HOT_KEYWORD_FILTER_FLAG = "hotkeyword"
        private const val INTL_HOTEL_DIALOG_TYPE = "guojijiudian"
        private const val HOTEL_DIALOG_TYPE = "jiudian"
        /**
         * Lives in the companion, so all handler instances share one value; the custom setter does
         * nothing beyond storing it.
         */
        var destinationResultBean = HotelDestinationResultBean()
            set(value) {
                field = value
            }
        /**
         * Process-wide flag read through isDuhuInitStarted; handleInit sets it to true on every
         * homepage_newInit call, and setDuhuInitStarted is the only other writer.
         */
        private var duhuInitStarted = false

        fun isDuhuInitStarted() = duhuInitStarted

        /** Whether the hotel channel is up, so that the list page can be told of a new stay. */
        fun isChannelReady() = ElongFlutterHotelPlugin.mChannel != null

        fun setDuhuInitStarted(duhuInitStarted: Boolean) {
            this.duhuInitStarted = duhuInitStarted
        }
    }

    /**
     * Overwritten by each handleMethodCall. A reply that arrives later, such as a picker result or
     * a location fix, goes to the newest call's result, not to the call that started it.
     */
    private var methodResult: HotelMethodResult?= null

    /** The page the channel's calls come from (the base handler's activity). */
    private val mActivity get() = activity

    fun setMethodResult(methodResult: HotelMethodResult?) {
        this.methodResult = methodResult
    }

    /**
     * Returns false for any method name not listed here, and true for every listed one. Some
     * branches never reply (preload, preload cancel, long click, status bar, online custom), and
     * others reply only through later callbacks.
     */
    override fun handleMethodCall(methodCall: MethodCall, methodResult: HotelMethodResult): Boolean {
        var isNewHomeCall = true
        this.methodResult = methodResult
        when (methodCall.method) {
            "homepage_jumpOnlineCustom" -> handleOnlineCustom(methodCall)
            "homepage_hotelLocaltion" -> handleHotelLocation()
            "homepage_getSearchBtnBgImag" -> {
                //获取搜索按钮背景图
                val bgUrl = HotelPreLoadReqManager.searchBtnBgImage
                // A missing background URL is sent as an empty string, so the Dart side always
                // gets a String.
                if (bgUrl != null) {
                    methodResult.success(bgUrl)
                } else {
                    methodResult.success("")
                }
            }
            "homepage_newInit" -> {
                // Init runs first and replies with an empty string inside handleInit; the debug
                // tool opens afterwards, only when the database flag is on.
                handleInit(methodCall)
                //调试面板是否需要打开
                if (HotelDbManager.isDebugToolOn()) {
                    openDebugTool()
                }
            }
            "homepage_newCityBridge" -> handleCityBridge()
            "homepage_getCityIdWithCityName" -> handleCityIdByName(methodCall)
            "homepage_newHotelLocaltion" -> requestLocationPermission()
            "homepage_newPopHotelDestination" -> handleDestinationPopup(methodCall)
            "homepage_newPopKeyWords" -> handleKeywordPopup(methodCall)
            "homepage_newPopHotelDateSelect" -> handleDateSelect(methodCall)           //搜索日期
            "homepage_newPopHotelStarAndPrice" -> handleStarAndPrice(methodCall)
            "homepage_listPagePreLoad" -> handleListPagePreLoad(methodCall)
            "homepage_listPagePreLoadCancel" -> HotelPreLoadReqManager.clearPreLoadReqs()
            "homepage_getDeviceIPAdress" -> methodResult.success(DeviceInfoUtil.getIpAddress2(BaseApplication.getContext()))
            "longClick_SearchButton" -> {
                // The debug panel opens only when both the online-environment check and the debug
                // flag are true.
                if (HotelEnvironmentUtils.isOnline() && IConfig.isDebug()) {
                    val mHotelDebugHelper = HotelDebugHelper(mActivity)
                    mHotelDebugHelper.showDebugPanel()
                }
            }
            "homepage_refreshStatusBarColor" -> {
                mActivity?.let {
                    // The page must be a HotelFlutterBaseActivity, or this cast throws; the
                    // arguments must be a HashMap holding a Boolean under darkMode.
                    val hotelFlutterBaseActivity = mActivity as HotelFlutterBaseActivity
                    methodCall.arguments?.let {
                        val darkMode = (it as HashMap<*, *>).get("darkMode") as Boolean
                        hotelFlutterBaseActivity.refreshStatusBarColor(darkMode)
                    }
                }
            }
            "homepage_sendSearchDataToMainHomeSearch" -> sendSearchDataToMainHome(methodCall)
            else -> isNewHomeCall = false
        }
        return isNewHomeCall
    }

    /**
     * Expects a map whose url entry is a non-null String, and hands that URL to URLBridge, which
     * starts it from the current page.
     */
    private fun sendSearchDataToMainHome(methodCall: MethodCall) {
        methodCall.arguments?.let {
            val param = (it as Map<*, *>)
            val url = param.get("url") as String
            URLBridge.with(url).start(mActivity)
        }
        // Replies with an empty string even when no arguments were sent and nothing was started.
        methodResult?.success("")
    }

    fun getMethodResult() = methodResult

    private fun handleCityIdByName(methodCall: MethodCall) {
        methodCall.arguments?.let {
            val param = it as Map<*, *>
            // cityName may be null, but isInterTab must be a Boolean, or the cast throws; when the
            // arguments are null, no reply is sent.
            val cityName = param.get("cityName") as String?
            val isInterTab = param.get("isInterTab") as Boolean
            val cityId = CityUtils.getCityIdByName(isInterTab, cityName)
            getMethodResult()?.success(cityId)
        }
    }

    /**
     *
     * 切换城市
     */
    private
    fun handleCityBridge() {
        // With the new homepage disabled, the reply is an empty string rather than JSON.
        if (ABTUtils.isNewHomepageEnabled()) {
            val map: MutableMap<String, Any> = HashMap()
            val homeSearchBean = getTCHomeCityInfo()
            map["isChina"] = homeSearchBean.isChina
            map["elCityId"] = homeSearchBean.elCityId
            map["cityName"] = homeSearchBean.cityName
            val spUtils = HotelSpUtils.INSTANCE
            // 30*60*1000 = 1,800,000, which is thirty minutes in milliseconds; it is used when the
            // preference has no stored value.
            val defaultTime = 30L*60*1000
            map["switchCityCoolingTimeSec"] =
                spUtils.getLong(spUtils.HOTEL_SWITCH_CITY_INTERVAL, defaultTime)
            // The fallback is 24*60*60*1000 = 86,400,000, which is one day in milliseconds.
            map["clickCloseTimeSec"] = spUtils.getLong(
                spUtils.HOTEL_HOME_CLOSE_SWITCH_CITY_TIP_INTERVAL,
                24L*60*60*1000
            )
            // The city fields come from the decrypted home cache, read by getTCHomeCityInfo; the
            // two intervals come from preferences.
            methodResult?.success(Gson().toJson(map))
        } else {
            methodResult?.success("")
        }
    }

    /**
     *
     * 定位服务
     */

    private fun handleHotelLocation() {
        // Builds the reply from the location manager's stored values and does not request a new
        // fix; refreshLocation is the path that asks for one.
        val location = HashMap<String, Any?>()
        val coordinate = HashMap<String, Any>()
        val locationManager = HotelLocationManager
        coordinate["latitude"] = locationManager.getInstance4().getLocationLatitude()
        coordinate["longitude"] = locationManager.getInstance4().getLocationLongitude()

        location["coordinate"] = coordinate
        location["abroad"] = locationManager.getInstance4().isOverseas()
        location["isGAT"] = locationManager.getInstance4().isChinaMainland()
        location["currentCity"] = locationManager.getInstance4().getCityName2()
        location["cityID"] = locationManager.getInstance4().getCityId()
        // fullAddress and hotelCityDistrict both get the POI title plus the same fixed suffix.
        location["fullAddress"] = locationManager.getInstance4().getPoiTitle() + "附近"
        location["detailAddress"] = locationManager.getInstance4().getAddress()
        location["hotelCityDistrict"] = locationManager.getInstance4().getPoiTitle() + "附近"
        methodResult?.success(Gson().toJson(location))
    }

    /**
     * 获取首页选项存储的缓存 bean
     */
    fun getTCHomeCityInfo(): TCHomeSearchBean {
        var homeSearchBeanStr = ""
        val params = Bundle()
        params.putString("projectTag", "home")
        params.putString("key", "selectedPlace")
        // The cache value is Base64 text. It is decoded, then decrypted, then read as UTF-8 JSON.
        // The return line reads whatever the callback has assigned to homeSearchBeanStr by the
        // time start() returns; with nothing cached yet the bean's fields stay empty.
        URLBridge.route("web", "getCache").setBundle(params).setCallback(object : Callback<String>() {
            override fun onSuccess(webResult: String?) {
                if (webResult != null) {
                    val decrypted = Crypto.decrypt(Base64.decode(webResult, Base64.DEFAULT))
                    homeSearchBeanStr = String(decrypted, Charsets.UTF_8)
                }
            }
        }).start(mActivity)
        // When the JSON is missing or the parse yields null, a new default TCHomeSearchBean is
        // returned, so callers never get null.
        return Gson().fromJson(homeSearchBeanStr, TCHomeSearchBean::class.java) ?: TCHomeSearchBean()
    }

    /**
     * 处理 flutter 内按钮点击跳转结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // resultCode is not checked, so a cancelled page that still returns an intent is forwarded
        // too. A null intent sends no reply, and codes not listed here fall through to the base
        // handler only.
        when (requestCode) {
            REQUEST_CODE_DESTINATION -> {
                data?.let {
                    handleDestinationResult(data)
                }
            }
            REQUEST_CODE_KEYWORD -> {
                data?.let {
                    handleKeywordResult(data)
                }
            }
            REQUEST_CODE_DATE -> {
                data?.let {
                    handleDatePickerResult(data)
                }
            }
            REQUEST_CODE_STAR_PRICE -> {
                data?.let {
                    handleStarPriceResult(data)
                }
            }
        }
        // The base handler is always called after the local handling, and its return value becomes
        // the result.
        return super.onActivityResult(requestCode, resultCode, data)
    }

    private
    fun handleDatePickerResult(data: Intent) {
        // Each of the four result handlers converts the returned intent through
        // HotelHomeHandleResultModule and replies with that object's JSON to the stored
        // methodResult.
        val datePickerCallback = HotelHomeHandleResultModule.getDateParams(data)
        methodResult?.success(Gson().toJson(datePickerCallback))
    }

    private fun handleKeywordResult(data: Intent) {
        val keywordCallBack = HotelHomeHandleResultModule.getKeywordParams(data)
        methodResult?.success(Gson().toJson(keywordCallBack))
    }

    private fun handleStarPriceResult(data: Intent) {
        val starPriceCallback = HotelHomeHandleResultModule.getPriceStarParams(data)
        methodResult?.success(Gson().toJson(starPriceCallback))
    }

    private fun handleDestinationResult(data: Intent) {
        val destinationCallBack = HotelHomeHandleResultModule.getCityParams(data)
        methodResult?.success(Gson().toJson(destinationCallBack))
    }

    private fun openDebugTool() {
        try {
            // Any exception from routing to the debug tool is swallowed, so init still completes.
            URLBridge.route("hotel", "debugTool").start(mActivity)
        } catch (ignored: Exception) {
        }
    }

    private fun handleInit(methodCall: MethodCall) {
        // The flag is set before any request runs, so isDuhuInitStarted reports true even if the
        // init below is skipped.
        duhuInitStarted = true
        val homeInitModule = HotelHomeInitModule(mActivity)
        homeInitModule.requestVersionInfo()
        homeInitModule.requestCities(true)
        homeInitModule.requestCities(false)
        homeInitModule.requestMergeWhiteList()
        homeInitModule.requestUserTypeByMultiScene()
        homeInitModule.requestNeed2Demote()
        homeInitModule.requestTCMemberPromotion()
        homeInitModule.checkReplaceWebPage()

        // The reply is sent before the DunCode setup below, so the Dart side does not wait for it.
        methodResult?.success("")
        val canLoadDuhu = DunCode.canLoad(BaseApplication.getContext())
        // DunCode is set up only when the constant enables it and canLoad allows it; otherwise
        // only an error line is logged.
        if (TEHotelConstants.DUN_CODE_ENABLED && canLoadDuhu) {
            if (!DunCode.hasInitialized()) {
                val brand: String =
                    if (PConfig.getAppFlag() == 1) "T" else "E"
                DunCode.init(BaseApplication.getContext(), brand)
                // Network signing is switched on only if init actually left DunCode initialized.
                HotelNetWorkSignConfigUtil.signEnabled = DunCode.hasInitialized()
            }
            // The status check runs on every enabled init call, including calls where DunCode was
            // already initialized.
            checkDuhuStatus()
        } else {
            LogUtil.errorWithTag(
                "gqs_log",
                "handleDuhuSupport can not init. isSupport:" + TEHotelConstants.DUN_CODE_ENABLED + " canLoad:  " + canLoadDuhu
            )
        }
    }

    /**
     * 检测独虎运行状态
     */
    private fun checkDuhuStatus() {
        // A status of 0 is logged as normal; any other value is logged as an error.
        if (DunCode.getStatus() == 0) {
            LogUtil.debugWithTag("gqs_log", "duhu running normally")
        } else {
            LogUtil.errorWithTag("gqs_log", "duhu running abnormally")
        }
    }

    private fun handleDateSelect(methodCall: MethodCall) {
        // When the arguments are null, the method returns without replying. Both dates are
        // optional epoch-millisecond strings.
        val param = methodCall.arguments as Map<*, *>? ?: return
        val inDate = param.get("checkInDate") as String?
        val outDate = param.get("checkOutDate") as String?
        val inCalendar = Calendar.getInstance()
        // Check-out defaults to this moment plus one day and check-in defaults to now. For
        // example, with no checkOutDate sent, the picker opens with tomorrow at the current time
        // of day.
        val outCalendar = Calendar.getInstance()
        outCalendar.time = Date()
        outCalendar.add(Calendar.DATE, 1)
        if (inDate != null) {
            // toLong throws NumberFormatException if the string is not a plain integer.
            inCalendar.time = Date(inDate.toLong())
        }
        if (outDate != null) {
            outCalendar.time = Date(outDate.toLong())
        }
        val indateBundle = Bundle()
        val param4DateView = HotelDatepickerParam()
        param4DateView.checkInDate = inCalendar
        param4DateView.checkOutDate = outCalendar
        // The picker starts at today and spans 90 days; the region is the optional cityId.
        param4DateView.startDate = DateTimeUtils.currentCalendar()
        param4DateView.regionId = param.get("cityId") as String?
        param4DateView.dateRange = 90
        param4DateView.currentCityType = 0
        val dateParamJson = Gson().toJson(param4DateView)
        // The parameter travels as a JSON String under this key; a String satisfies
        // putSerializable.
        indateBundle.putSerializable("HotelDatepickerParam", dateParamJson)
        val intent = Intent(mActivity, HotelDatePickerActivity::class.java)
        intent.putExtras(indateBundle)
        intent.putExtra(EXTRA_INDEX_FROM, true)
        mActivity.startActivityForResult(intent, REQUEST_CODE_DATE)
        // Passing 0 and 0 turns off the open transition.
        mActivity.overridePendingTransition(0, 0)
        // register is called with the same code given to startActivityForResult, which
        // onActivityResult later matches to handleDatePickerResult.
        register(REQUEST_CODE_DATE)
    }

    private fun handleStarAndPrice(methodCall: MethodCall) {
        val param = methodCall.arguments as Map<*, *>? ?: return
        val cityId = param.get("cityId") as String?
        val isInter = param.get("isInterTab") as Boolean
        val isGat = param.get("isGat") as Boolean
        val priceParam = param.get("priceModel") as Map<*, *>?
        var minPrice = 0
        var maxPrice = 0
        priceParam?.let {
            minPrice = it.get("minPrice") as Int? ?: 0
            maxPrice = it.get("maxPrice") as Int? ?: 0
        }
        val priceRangeData = PriceRangeData()
        when {
            minPrice == 0 && maxPrice == 0 -> {
                priceRangeData.priceRangeTitle = "不限"
            }
            // A maxPrice of 9999999 is treated as having no upper bound. For example, min 300 and
            // max 9999999 give the title "¥300+" and a stored maxPrice of 0.
            maxPrice == 9999999 -> {
                priceRangeData.priceRangeTitle = "¥$minPrice+"
            }
            else -> {
                priceRangeData.priceRangeTitle = "¥$minPrice-$maxPrice"
            }
        }
        priceRangeData.minPrice = minPrice
        if (maxPrice == 9999999) {
            priceRangeData.maxPrice = 0
        } else {
            priceRangeData.maxPrice = maxPrice
        }
        val starParam = param.get("stars")
        val bundle = Bundle()
        // Price indexes step by 50. For example, min 150 and max 400 give a low index of 3 and a
        // high index of 8; with the open bound, min 300 gives a low index of 6 and a high index of
        // (300+50)/50 = 7.
        bundle.putInt("m_lowindex", minPrice/50)
        if (maxPrice == 9999999) {
            bundle.putInt("m_highindex", (minPrice + 50)/50)
        } else {
            bundle.putInt("m_highindex", maxPrice/50)
        }
        bundle.putBooleanArray(
            "starStateInput",
            HotelSearchUtils.starStatesFromNames(isInter || isGat, starParam as MutableList<String>?)
        )
        bundle.putString("selectCityId", cityId)
        bundle.putSerializable("mPriceRangeData", priceRangeData)
        bundle.putBoolean("isGlobal", isInter)
        bundle.putBoolean("isGat", isGat)
        bundle.putBoolean("isFromNewHome", true)
        URLBridge.route("hotel", "starpricepage").setBundle(bundle).setJumpCode(REQUEST_CODE_STAR_PRICE)
            .start(mActivity)
        register(REQUEST_CODE_STAR_PRICE)
    }

    private
    fun handleDestinationPopup(methodCall: MethodCall) {
        val param = methodCall.arguments as Map<*, *>? ?: return
        val isInter = param.get("isInter") as Boolean
        // hotelSearchParam must hold string CheckInDate, CheckOutDate, CityID and CityName values
        // and an Int SearchType, or these casts throw.
        val hotelSearchParam = param.get("hotelSearchParam") as HashMap<String, Any>

        // The dates are read as millisecond strings here, before fillSearchDates replaces them
        // with Calendar objects. Reading them after that call would fail the String cast.
        val startDate = hotelSearchParam.get("CheckInDate") as String
        val endTime = hotelSearchParam.get("CheckOutDate") as String
        val selectDestCityId = hotelSearchParam.get("CityID") as String
        val cityName = hotelSearchParam.get("CityName") as String
        val searchType = hotelSearchParam.get("SearchType") as Int

        val destinationIntent = Intent(mActivity, CitySelectHotelActivity::class.java)
        destinationIntent.putExtra(
            "CITY_SHOW_TYPE",
            0
        )
        destinationIntent.putExtra(EXTRA_INDEX_FROM, true)
        destinationIntent.putExtra("isGlobal", isInter)
        destinationIntent.putExtra("comeDate", DateTimeUtils.formatDate(DateTimeUtils.toCalendar(startDate.toLong())))
        destinationIntent.putExtra("leaveDate", DateTimeUtils.formatDate(DateTimeUtils.toCalendar(endTime.toLong())))
        // A SearchType of 1 passes the CityName value as a nearby POI name; every other type
        // passes the city id.
        if (searchType == 1) { //附近：位置名称
            destinationIntent.putExtra("nearbyPoiName", cityName)
        } else { //城市：城市id
            destinationIntent.putExtra("selectDestCityId", selectDestCityId)
        }
        // This changes the caller's map in place; the JSON on the next line therefore carries
        // Calendar objects instead of millisecond strings.
        fillSearchDates(hotelSearchParam)
        destinationIntent.putExtra("HotelSearchParam", Gson().toJson(hotelSearchParam))
        mActivity.startActivityForResult(destinationIntent, REQUEST_CODE_DESTINATION)
        register(REQUEST_CODE_DESTINATION)
    }

    private fun fillSearchDates(searchParamMap: HashMap<String, Any>) {
        // Both keys must hold millisecond strings. A map already passed through here holds
        // Calendars, and the casts would throw.
        val checkInDate = searchParamMap.get("CheckInDate") as String
        val checkOutDate = searchParamMap.get("CheckOutDate") as String

        val ci = Calendar.getInstance()
        val co = Calendar.getInstance()
        // The tomorrow default for check-out is always replaced two lines below by the given
        // check-out date.
        co.setTime(Date())
        co.add(Calendar.DATE, 1)
        ci.setTime(Date(checkInDate.toLong()))
        co.setTime(Date(checkOutDate.toLong()))
        // Writes the Calendar objects back under the same keys, so Gson serializes the dates as
        // Calendar fields.
        searchParamMap["CheckInDate"] = ci
        searchParamMap["CheckOutDate"] = co
    }

    private fun handleKeywordPopup(methodCall: MethodCall) {
        val param = methodCall.arguments as Map<*, *>? ?: return

        // cityId and keyword are optional, but isGatCity must be a Boolean.
        val cityId = param.get("cityId") as? String
        val jsonFilterResult = param.get("keyword") as? String
        val isGatCity = param.get("isGatCity") as Boolean
        val hotelSearchParam = param.get("hotelSearchParam") as? HashMap<String, Any>

        val cityName = hotelSearchParam?.get("CityName") as? String
        // "hotelSearchParam" and its "isInterTab" are required. A missing map or flag throws here.
        val isGlobal = hotelSearchParam?.get("isInterTab") as Boolean
        val keywordIntent = Bundle()
        keywordIntent.putString("city_id", cityId)
        keywordIntent.putString("city_name", cityName)
        keywordIntent.putBoolean(EXTRA_INDEX_FROM, true)
        keywordIntent.putBoolean("isGlobal", isGlobal)
        keywordIntent.putBoolean("isGat", isGatCity)
        keywordIntent.putBoolean("isFromNewHome", true)

        fillSearchDates(hotelSearchParam)
        keywordIntent.putSerializable("HotelSearchParam", Gson().toJson(hotelSearchParam))

        val hotKeyword = HotelKeyword()

        // With no keyword JSON, a default HotelKeyword is still serialized and sent to the keyword
        // page.
        jsonFilterResult?.let {
            val keyWord = Gson().fromJson(it, FilterItemResult::class.java)
            // An area keyword always becomes a type-10 filter, whatever its typeId.
            if (keyWord.isTake2Area) {    //全部设定为普通关键字
                hotKeyword.type = 10
                hotKeyword.isFilter = true
            } else {
                // Three typeIds map to fixed types: 1036 to 9, 11 to -1 and 1008 to 19. Any other
                // typeId becomes a type-10 filter.
                when (keyWord.typeId) {
                    1036 -> hotKeyword.type = 9
                    11 -> hotKeyword.type = -1
                    1008 -> hotKeyword.type = 19
                    else -> {
                        hotKeyword.type = 10            //普通关键字
                        hotKeyword.isFilter = true
                    }
                }
            }

            // The filter id is turned into a string, and the parsed item is attached as the
            // keyword's tag.
            hotKeyword.id = keyWord.filterId.toString()
            hotKeyword.name = keyWord.filterName
            hotKeyword.setTag(keyWord)
            hotKeyword.newFilterType = keyWord.typeId
            hotKeyword.hotelFilterFlag = HOT_KEYWORD_FILTER_FLAG
        }

        keywordIntent.putSerializable("keyword_object", Gson().toJson(hotKeyword))

        // The entrance and activity trace ids come from the home-search keyword entry of
        // HotelSearchTraceIDConnected.
        keywordIntent.putString(
            AppConstants.KEY_SEARCH_ENTRANCE_ID,
            HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWord.strEntraceId
        )
        keywordIntent.putString(
            AppConstants.KEY_SEARCH_ACTIVITY_ID,
            HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWord.strActivityId
        )
        URLBridge.route("hotel", "HotelSearchKeyWordSelectActivity").setBundle(keywordIntent)
            .setJumpCode(REQUEST_CODE_KEYWORD).setJumpAnim(R.anim.hc_slide_up_in, 0)
            .start(mActivity)

        register(REQUEST_CODE_KEYWORD)
    }

    private fun handleOnlineCustom(methodCall: MethodCall) {
        methodCall.arguments?.let { it1 ->
            (it1 as Map<*, *>).let {
                // Nothing is shown when the isGlobal key is absent; no reply is sent either way.
                if (it.containsKey("isGlobal")) {
                    // The value is turned into text with toString, so "1" selects the
                    // international dialog type. Any other non-empty text selects the domestic
                    // one, including "null" when the key maps to null.
                    val isGlobal = it.get("isGlobal").toString() //1 是国际    0 是国内
                    if (!TextUtils.isEmpty(isGlobal)) {
                        val service = if(TextUtils.equals("1", isGlobal)) INTL_HOTEL_DIALOG_TYPE else HOTEL_DIALOG_TYPE
                        val customDialog = HotelOnlineCustomDialog(mActivity, service, "0")
                        customDialog.show()
                    }
                }
            }
        }
    }

    private fun handleListPagePreLoad(methodCall: MethodCall) {
        methodCall.arguments?.let {
            val param = it as Map<*, *>
            // Both flags must be Booleans and requestParams must be a map with millisecond date
            // strings, or a cast throws.
            val isInterCombine = param.get("isInterCombine") as Boolean
            val isAroundSearch = param.get("isAroundSearch") as Boolean
            val searchParamMap = param.get("requestParams") as HashMap<String, Any>

            // The dates are converted in place before the map is turned into JSON for the preload
            // request.
            fillSearchDates(searchParamMap)
            val searchParamMapJson = Gson().toJson(searchParamMap)
            val preLoadModule =
                HotelListPreLoadModule(mActivity, isInterCombine, isAroundSearch, searchParamMapJson)
            // The preload starts without a channel reply; homepage_listPagePreLoadCancel clears it
            // through HotelPreLoadReqManager.
            preLoadModule.startPreLoad()
        }
    }

    fun requestLocationPermission() {
        // Only fine location is checked. If it is already granted, the location is fetched at
        // once; otherwise the reply waits for the permission callbacks under code 4.
        if (!HeGuiService.hasPermissions(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // This handler is the listener, so the outcome comes back through onPermissionGranted
            // or onPermissionDenied.
            HeGuiService.requestPermissions(
                mActivity,
                REQUEST_CODE_LOCATION_PERMISSION,
                "用于推荐附近的景区、酒店及当地出发的特价机票、火车票、旅行产品",
                this@HotelHomeMethodCallHandler,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            // With permission already held, this goes straight to refreshLocation, which replies
            // from its location callbacks.
            refreshLocation()
        }
    }

    override fun onPermissionGranted(requestCode: Int, perms: MutableList<String>, isAllGranted: Int) {
        // Only code 4 is acted on; any other request code is ignored without a reply.
        when (requestCode) {
            REQUEST_CODE_LOCATION_PERMISSION -> {
                refreshLocation()
            }
        }
    }

    override fun onPermissionDenied(requestCode: Int, perms: MutableList<String>, deniedCount: MutableList<Int>) {
        when (requestCode) {
            REQUEST_CODE_LOCATION_PERMISSION -> {
                // A denial replies with success false, permissionSuccess false, status 0 and a
                // coordinate of (0.0, 0.0).
                val locationSuccessMap = HashMap<String, Any>()
                locationSuccessMap["success"] = false
                locationSuccessMap["permissionSuccess"] = false
                locationSuccessMap["status"] = 0
                val coordinate = HashMap<String, Any>()
                coordinate["latitude"] = 0.0
                coordinate["longitude"] = 0.0
                locationSuccessMap["coordinate"] = coordinate
                methodResult?.success(Gson().toJson(locationSuccessMap))
            }
        }
    }

    private fun refreshLocation() {
        // The map starts empty and is shared by all three callbacks, so a failure or timeout
        // replies with an empty JSON object.
        val locationSuccessMap = HashMap<String, Any>()
        val locationManager = HotelLocationManager.getInstance4()
        locationManager.requestLocation(object : HotelLocationCallBack(mActivity) {
            override fun onFail(failInfo: FailInfo) {
                // The base callback runs before the reply; the reply goes to the methodResult
                // stored when the callback fires.
                super.onFail(failInfo)
                getMethodResult()?.success(Gson().toJson(locationSuccessMap))
            }

            override fun onSuccess(placeInfo: PlaceInfo?) {
                super.onSuccess(placeInfo)
                // No reply is sent when the activity is finishing.
                mActivity?.let {
                    if (!it.isFinishing) {
                        // A null placeInfo replies with the still-empty map; the let block below
                        // is then skipped.
                        if (placeInfo == null) {
                            getMethodResult()?.success(Gson().toJson(locationSuccessMap))
                        }
                        placeInfo?.let {
                            val city = CityUtils.getCurrentCityId()
                            // A fix counts only when both coordinates are non-zero. For example,
                            // latitude 31.2 with longitude 0.0 takes the else branch: success is
                            // false, permissionSuccess is true, and the coordinate is (0.0, 0.0).
                            if (placeInfo.getLocationInfo().getLatitude() != 0.0 && placeInfo.getLocationInfo()
                                    .getLongitude() != 0.0
                            ) {
                                locationSuccessMap["success"] = true
                                locationSuccessMap["permissionSuccess"] = true
                                locationSuccessMap["status"] = 0
                                val coordinate = HashMap<String, Any>()
                                coordinate["latitude"] = placeInfo.getLocationInfo().getLatitude()
                                coordinate["longitude"] = placeInfo.getLocationInfo().getLongitude()
                                locationSuccessMap["coordinate"] = coordinate
                            } else {
                                locationSuccessMap["success"] = false
                                locationSuccessMap["permissionSuccess"] = true
                                locationSuccessMap["status"] = 0
                                val coordinate = HashMap<String, Any>()
                                coordinate["latitude"] = 0.0
                                coordinate["longitude"] = 0.0
                                locationSuccessMap["coordinate"] = coordinate
                            }
                            // The current city id is read before this point and is saved together
                            // with the overseas and GAT flags from placeInfo.
                            val isGATCity = placeInfo.isChina() && placeInfo.isOversea()
                            HotelUtils.saveLocationInfo(placeInfo.isOversea(), isGATCity, city)

                            // Exactly one reply is sent per non-null fix, after the location info
                            // is saved.
                            getMethodResult()?.success(Gson().toJson(locationSuccessMap))
                        }
                    }
                }
            }
            // A timeout replies like a failure, with the empty map.
            override fun onTimeOut() {
                super.onTimeOut()
                getMethodResult()?.success(Gson().toJson(locationSuccessMap))
            }
        })
    }
}

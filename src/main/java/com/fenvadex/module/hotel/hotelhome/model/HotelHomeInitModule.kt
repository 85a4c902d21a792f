/*
 * Sends the hotel home start-up requests and handles their results as the network callback. Each
 * public request method builds a RequestOption and hands it to sendRequest, which fills in bean
 * class, app-from header, timeout and shared parameters, then executes it with this object as the
 * callback. onTaskPost parses the string content, checks it with
 * HotelRequestHttpUtils.handleResponse, and branches on the HotelAPI stored in the request option
 * to save the data into caches or user singletons. A version-info result can chain a price-range
 * request, whose result comes back through the same callback.
 */
package com.fenvadex.module.hotel.hotelhome.model

import android.app.Activity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.apm.HotelAppFromHelper
import com.velralio.android.hotelcontainer.cache.HotelVersionInfoCache
import com.velralio.android.hotelcontainer.cache.PriceRangeDataUtil
import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFwConfigurations
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface
import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant
import com.velralio.android.hotelcontainer.preload.base.HotelNetOperator
import com.velralio.android.hotelcontainer.route.HRouteManager
import com.velralio.android.hotelcontainer.utils.ABManager
import com.velralio.android.flutter.plugins.netcenter.GsonNumberTypeAdapter
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils
import com.velralio.android.hotelcontainer.utils.HotelConstants
import com.velralio.android.hotelcontainer.utils.HotelRequestHttpUtils
import com.velralio.android.hotelproxy.common.LogWriter
import com.velralio.android.hotelproxy.common.User
import com.velralio.base.utils.LogUtil
import com.velralio.framework.netmid.api.IHusky
import com.velralio.framework.netmid.response.BaseResponse
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.net.error.NetFrameworkError
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.velralio.hotel.network.framework.netmid.response.StringResponse
import com.google.mytcjson.Gson
import com.google.mytcjson.GsonBuilder
import com.google.mytcjson.reflect.TypeToken
import com.fenvadex.module.hotel.apm.HotelApmApplication
import com.fenvadex.module.hotel.constans.HotelAPI
import com.fenvadex.module.hotel.constans.HotelUser
import com.fenvadex.module.hotel.hotelhome.channel.HotelHomeInvokeMethod
import com.fenvadex.module.hotel.tchotel.homepage.entity.UserPropertyCtripPromotionBean
import com.fenvadex.module.hotel.utils.CityUtils
import com.fenvadex.module.hotel.utils.HotelIhotelTogetherABUtils
import com.fenvadex.module.hotel.utils.HotelInitDataUtil

/**
 * Business: 酒店主页 初始化部分模块
 */

class HotelHomeInitModule(activity: Activity?) : IResponseCallback {

    /**
     * Used both for sending requests and for checking responses. It may be null, since the
     * constructor accepts a nullable Activity.
     */
    var activity: Activity? = activity

    override fun onTaskPost(request: ElongRequest?, response: IResponse<*>?) {
        // Runs first and outside the try block, so the map is built before any parsing of the
        // content happens.
        dispatchResponse(response as BaseResponse<*>?)
        //处理 responses
        val response1 = response as StringResponse
        // All request methods here pass StringResponse as the bean class, so the raw body is read
        // as text and parsed as a fastjson object.
        val contentJsonObject = JSON.parseObject(response1.content)
        try {
            // When handleResponse returns false, every branch below is skipped and nothing is
            // saved.
            if (HotelRequestHttpUtils.handleResponse(activity, contentJsonObject)) {
                // Routing uses the husky that sendRequest stored on the option. A null request
                // throws here, and the exception is caught by the catch below.
                if (request!!.option.husky is HotelAPI) {
                    when (request.option.husky as HotelAPI) {
                        HotelAPI.cities -> {
                            // 酒店城市列表请求
                            val jsonParams = request.option.getJsonParam()
                            // Reads the "international" flag back from the request's "body" object
                            // so the city list is saved as overseas or domestic. Without a body
                            // object, nothing is saved.
                            val jsonParams2 = jsonParams.getJSONObject("body")
                            jsonParams2?.apply {
                                val isOverseas = getBoolean("international")
                                HotelInitDataUtil.saveCityData(contentJsonObject, isOverseas)
                            }
                        }

                        HotelAPI.getVersionInfo -> {
                            // 酒店版本信息
                            HotelVersionInfoCache.applyDataVersions(contentJsonObject)
                            // This flag is read right after applyDataVersions has consumed this
                            // response. When it is set, a getPriceRangeList request is sent, and
                            // its result lands in the branch further down.
                            if (HotelVersionInfoCache.priceRangeUpdated) {
                                // 价格区间数据更新，则需要同步请求价格区间数据
                                sendRequest(
                                    activity, RequestOption(), HotelAPI.getPriceRangeList,
                                    StringResponse::class.java, false, null
                                )
                            }
                            HotelVersionInfoCache.applySwitchInfos(contentJsonObject)
                            HotelVersionInfoCache.applyCommonInfos(contentJsonObject)
                        }

                        HotelAPI.getPriceRangeList -> {
                            // 酒店价格区间数据
                            PriceRangeDataUtil.savePriceRangeData(contentJsonObject.toString())
                        }

                        HotelAPI.need2Demote -> {
                            // 是否降级
                            if (contentJsonObject.containsKey("need2Demote")) {
                                val aBoolean = contentJsonObject.getBoolean("need2Demote")
                                HotelConstants.need2Demote = aBoolean
                            }
                        }

                        HotelAPI.getTCMemberCtripPromotionProperty -> {
                            // 获取会员推广属性
                            if (!contentJsonObject.getBooleanValue("IsError")) {
                                val userPropertyCtripPromotionObj: UserPropertyCtripPromotionBean =
                                    JSON.parseObject(
                                        contentJsonObject.toString(),
                                        UserPropertyCtripPromotionBean::class.java
                                    )
                                val userPropertyCtripPromotion =
                                    userPropertyCtripPromotionObj.userPropertyCtripPromotion
                                // Stores the promotion value as text, then forwards the value read
                                // back from User to HotelHomeInvokeMethod. What is sent is
                                // therefore exactly what was stored.
                                User.getInstance().setCustomerAttribute(userPropertyCtripPromotion.toString())
                                HotelHomeInvokeMethod.Instance.sendCtripPromotion(
                                    User.getInstance().customerAttribute
                                )
                            }
                        }

                        HotelAPI.getUserTypeByMultiScene -> {
                            // 获取会员类型
                            if (!contentJsonObject.getBooleanValue("IsError") && contentJsonObject.containsKey(
                                    "userTypeBit"
                                )
                            ) {
                                // Only runs when both checks pass. For example, IsError false plus
                                // userTypeBit 3 stores 3 in HotelUser.
                                val userType = contentJsonObject.getIntValue("userTypeBit")
                                HotelUser.getInstance().setUserTypeBit(userType)
                            }
                        }

                        HotelAPI.getMergeWhiteList -> {
                            // 合并白名单
                            if (!contentJsonObject.getBooleanValue("IsError")) {
                                // The white list is saved as the full response string.
                                HotelIhotelTogetherABUtils.saveMergeWhiteList(contentJsonObject.toString())
                            }
                        }

                        else -> {}
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception raised inside the try, including cast or null failures in a branch, is
            // logged and swallowed.
            LogWriter.logException("HomeCardHotelFragment", 0, e)
        }
    }

    override fun onTaskTimeoutMessage(request: ElongRequest?) {
        // Timeout, cancel and error all pass a new, non-null BaseResponse. dispatchResponse
        // therefore takes its success branch, and only a null response reaches the failure branch.
        dispatchResponse(BaseResponse<Any>())
    }

    /**
     * Ready and doing events need no handling here.
     */
    override fun onTaskReady(request: ElongRequest?) {

    }

    override fun onTaskDoing(request: ElongRequest?) {

    }

    override fun onTaskCancel(request: ElongRequest?) {
        dispatchResponse(BaseResponse<Any>())
    }

    override fun onTaskError(requestElongExce: ElongRequest?, ex: NetFrameworkError?) {
        dispatchResponse(BaseResponse<Any>())
    }

    /**
     * For example, respContent {"a":1} gives {"success":{"body":{"a":1}}}. A null respContent
     * gives an empty body, and a null response gives {"failure":{"errorMessage":...}} with the
     * fixed busy message.
     */
    private fun dispatchResponse(response: BaseResponse<*>?) {
        val json = HashMap<String, Any>()

        val responseObj = HashMap<String, Any?>()
        if (response != null) {
            if (response.respContent == null) {
                responseObj["body"] = HashMap<String, Any>()
            } else {
                responseObj["body"] = parseJsonToMap(response.respContent)
            }
            json["success"] = responseObj
        } else {
            responseObj["errorMessage"] = "网络繁忙，请稍后再试"
            json["failure"] = responseObj
        }
    }

    /**
     * Builds a fresh Gson on each call and converts a JSON object string into a map.
     */
    fun parseJsonToMap(jsonString: String?): Map<String, Any>? {
        val gson: Gson? = createGson()
        return gson?.fromJson(jsonString, object : TypeToken<Map<String, Any>>() {}.type)
    }

    private fun createGson(): Gson? {
        val gsonBuilder = GsonBuilder()
        // The GsonNumberTypeAdapter factory is registered so number values in the map go through
        // that adapter.
        gsonBuilder.registerTypeAdapterFactory(GsonNumberTypeAdapter.factory)
        return gsonBuilder.create()
    }

    /**
     * 请求城市数据
     * @param isGatPs： 是否为国际城市数据
     */
    fun requestCities(isGatPs: Boolean) {
        // The version key depends on the flag. For example, true sends internationalDataVersion
        // plus international=true and the city version, while false sends dataVersion instead.
        val requestOption = RequestOption()
        try {
            val jsonObject = JSONObject()
            if (isGatPs) {
                jsonObject.put("internationalDataVersion", CityUtils.getCityDataVersion(isGatPs))
            } else {
                jsonObject.put("dataVersion", CityUtils.getCityDataVersion(isGatPs))
            }
            jsonObject.put("international", isGatPs)
            jsonObject.put("version", CityUtils.getCityVersion(isGatPs))
            requestOption.setJsonParam(jsonObject)
            LogUtil.verbose("hotel home init module hotel city params -> $jsonObject")
        } catch (e: JSONException) {
            // On a JSONException, the request is dropped without sending.
            e.printStackTrace()
            return
        }
        sendRequest(
            activity,
            requestOption,
            HotelAPI.cities, StringResponse::class.java, false
            , null
        )
    }

    /**
     * 获取酒店版本信息
     */
    fun requestVersionInfo() {
        sendRequest(
            activity,
            RequestOption(),
            HotelAPI.getVersionInfo,
            StringResponse::class.java, false, null
        )
    }

    /**
     * 开关开启且尚无路由配置时，请求路由配置。
     */
    fun checkReplaceWebPage() {
        // Requests the route configs only when the ReplaceWebPage switch is on and no route map
        // has been loaded yet. It does not go through sendRequest.
        if (ABManager.ReplaceWebPage.enable()) {
            val configFw = HotelFwConfigurations.Instance
            if (configFw.fwRouteMap == null) {
                HRouteManager.getInstance().requestConfigs()
            }
        }
    }

    /**
     * 获取合并白名单
     */
    fun requestMergeWhiteList() {
        // Sent without a body; sendRequest still adds the shared parameters.
        val requestOption = RequestOption()
        sendRequest(
            activity,
            requestOption,
            HotelAPI.getMergeWhiteList,
            StringResponse::class.java, false, null
        )
    }
    /**
     * 请求是否降级
     */
    fun requestNeed2Demote() {
        sendRequest(
            activity,
            RequestOption(),
            HotelAPI.need2Demote,
            StringResponse::class.java, false, null
        )
    }


    /**
     * 已登录时获取会员推广属性
     */
    fun requestTCMemberPromotion() {
        // When the user is not logged in, nothing is sent and no promotion data is updated.
        if (User.getInstance().isLogin) {
            sendRequest(
                activity,
                RequestOption(),
                HotelAPI.getTCMemberCtripPromotionProperty,
                StringResponse::class.java, false, null
            )
        }
    }

    /**
     * 获取会员类型
     */
    fun requestUserTypeByMultiScene() {
        val requestOption = RequestOption()
        val requestBodyMap = JSONObject()
        // The body carries control set to 1; the response branch reads userTypeBit from the
        // result.
        requestBodyMap["control"] = 1
        requestOption.jsonParam = requestBodyMap
        sendRequest(activity, requestOption, HotelAPI.getUserTypeByMultiScene, StringResponse::class.java, false, null)
    }

    /**
     * Returns the executed request, or null if building or executing it throws.
     */
    fun sendRequest(
        activity: Activity?,
        option: RequestOption,
        husky: IHusky?,
        beanClass: Class<out IResponse<*>>?,
        dialogFlag: Boolean,
        netOpInterface: HotelNetOpInterface?
    ): ElongRequest? {
        if (beanClass != null) {
            // Falls back to BaseResponse when no bean class is given.
            option.setBeanClass(beanClass)
        } else {
            option.setBeanClass(BaseResponse::class.java)
        }
        // 网络请求报头添加appfrom标识
        HotelAppFromHelper.addAppFromHeader(activity, option)
        var elongRequest: ElongRequest? = null

        val customTimeOut = option.getCustomTimeOut()
        // A timeout out of range is replaced by 30000. For example, 0 or 90000 become 30000, while
        // 45000 is kept.
        if (customTimeOut <= 0 || customTimeOut >= 90000) {
            option.customTimeOut = 30000
        }
        // The options of the requests without parameters have no JSON yet: keep the one getJsonParam gives.
        option.setJsonParam(option.getJsonParam())
        // The search and ad switches are added first and page info is merged last. A page-info
        // entry with the same key therefore replaces a switch value.
        option.jsonParam.put(ShuntConstant.SEARCH_SWITCH_KEY, HotelCacheUtils.getSearchSwitch())
        option.jsonParam.put(ShuntConstant.SEARCH_AD_SWITCH_KEY, HotelCacheUtils.getAdSearchSwitch())
        option.jsonParam.putAll(HotelApmApplication.getInstance()
            .getGlobalPageInfo(activity))
        // This value is what onTaskPost later matches on to pick a branch.
        option.husky = (husky)
        try {
            val baseRequest = HotelBaseRequest()
            // The upload callback is built from the same activity and option as the request.
            baseRequest.init(
                "ELongBoostActivity",
                netOpInterface,
                HotelNetOperator.newUploadCallBack(activity, option, false)
            )
            // Passing this object as the callback routes every outcome to the onTask methods
            // above.
            elongRequest = baseRequest.executeRequest(option, this)
            // A null result from executeRequest throws here; it is caught and the method returns
            // null.
            elongRequest!!.setShowDialog(dialogFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return elongRequest
    }

}

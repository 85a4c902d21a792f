/*
 * Handles set_city by opening the scenery city picker and later returning the chosen city to the
 * page. call decides whether to open the picker, startSceneryCityActivity registers an
 * activity-result callback and routes to the picker, and sceneryCityCallBack turns the picked
 * SelectedPlaceInfo into CityInfoObject JSON for callBack.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.qualerel.android.global.entity.SelectedPlaceInfo
import com.qualerel.android.module.webapp.entity.utils.params.CityInfoObject
import com.qualerel.android.module.webapp.entity.utils.params.KeywordSearchParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge

/**
 * 设置城市：拉起选择城市界面并回传所选城市
 */
@TcBridge(func = "set_city", obj = "_tc_ntv_util")
class WebBridgeSetCity : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val cityParamsObject = h5CallContent.getH5CallContentObject(KeywordSearchParamsObject::class.java).param
        val cityInfoObject = cityParamsObject?.cityInfo
        // A missing param, cityInfo or cityType counts as "1"; any other type opens nothing and
        // sends no reply.
        val cityType = cityInfoObject?.cityType ?: "1"
        if (cityType == "1") {
            startSceneryCityActivity(cityInfoObject?.cityName, h5CallContent, callBack)
        }
    }

    /**
     * 拉起选择城市界面
     * @param cityName 当前城市
     */
    private fun startSceneryCityActivity(cityName: String?, h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val city = this
        // The registered callback links the picker's result back to this call; its returned value
        // is handed to the router as the jump code.
        val urlRouterCallBack = env.addActivityResultCallback { _, _, data ->
            city.sceneryCityCallBack(data, h5CallContent, callBack)
        }

        val data = Bundle()
        // An empty or null name is left out of the extras, so the picker gets no cityName key.
        if (!TextUtils.isEmpty(cityName)) {
            data.putString("cityName", cityName)
        }
        URLBridge.createInnerRouter("scenery", "selectCity").putExtras(data).setJumpCode(urlRouterCallBack).routeFromContext(env.context)
    }

    private fun sceneryCityCallBack(data: Intent?, h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject(BaseParamsObject::class.java)
        // If the picker returns no intent, or nothing of type SelectedPlaceInfo under
        // LocationData, no result is sent.
        val placeInfo = data?.getSerializableExtra("LocationData") as? SelectedPlaceInfo
        if (placeInfo != null) {

            val mCityInfoObject = CityInfoObject()
            mCityInfoObject.cityId = placeInfo.cityId
            mCityInfoObject.cityName = placeInfo.cityName
            mCityInfoObject.districtName = placeInfo.districtName
            mCityInfoObject.districtId = placeInfo.districtId

            val dataString = JsonHelper.getInstance().toJson(mCityInfoObject)
            callBack.onResult(h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName, h5CallContentObject.param?.tagname, dataString)
        }
    }
}

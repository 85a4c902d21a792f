/*
 * Opens a native keyword search screen for the page's keyword_search call, choosing the screen by
 * the cityType in the param's cityInfo. Type "1" opens the scenery search route with an optional
 * city id, and it is also the choice when param, cityInfo or cityType is missing. Type "2" opens
 * the travel searchHome route with whichever city fields are non-empty, and any other value opens
 * nothing. Each route starts from the bridge's context, and the activity transition animation is
 * then turned off. No result is ever sent back through bridgeCallBack.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.params.CityInfoObject
import com.qualerel.android.module.webapp.entity.utils.params.KeywordSearchParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge

/***
 * 关键字搜索
 */
@TcBridge(
        func = "keyword_search",
        obj = "_tc_ntv_util"
)
class WebBridgeKeywordSearch : BaseBridgeFun() {

    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30574, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val keywordSearchParamsObject = h5CallContentWrapper.getH5CallContentObject(KeywordSearchParamsObject::class.java).param
        val cityInfoObj = keywordSearchParamsObject?.cityInfo
        // Example: a cityInfo with cityType "3" matches neither branch below, so the call does
        // nothing.
        val cityType = cityInfoObj?.cityType ?: "1"
        when (cityType) {
            "1" -> startSceneryKeyWordSearchActivity(cityInfoObj)
            "2" -> startSelftripKeyWordSearchActivity(cityInfoObj)
        }
    }

    /**
     * 打开景点关键字搜索页面
     */
    private fun startSceneryKeyWordSearchActivity(cityInfoObj: CityInfoObject?) {
        if (PatchProxy.proxy(arrayOf(cityInfoObj), this, changeQuickRedirect, false, 30575, arrayOf(CityInfoObject::class.java), Void.TYPE).isSupported) {
            return
        }
        val bundle = Bundle()
        // isEmpty is true both for a null cityInfoObj and for an empty cityId, so the !! on the
        // next line is reached only when both are present.
        if (!TextUtils.isEmpty(cityInfoObj?.cityId)) {
            bundle.putString("cityid", cityInfoObj!!.cityId)
        }
        // overridePendingTransition(0, 0) turns off the enter and exit animations; it casts
        // env.context to Activity, so any other context type throws here.
        URLBridge.createInnerRouter("scenery", "search").putExtras(bundle).routeFromContext(env.context)
        (env.context as Activity).overridePendingTransition(0, 0)
    }

    /**
     * 打开自由行关键字搜索页面
     */
    private fun startSelftripKeyWordSearchActivity(cityInfoObj: CityInfoObject?) {
        if (PatchProxy.proxy(arrayOf(cityInfoObj), this, changeQuickRedirect, false, 30576, arrayOf(CityInfoObject::class.java), Void.TYPE).isSupported) {
            return
        }
        val bundle = Bundle()
        // Each field is copied only when it is non-empty, so the searchHome screen sees the key
        // absent rather than holding an empty string.
        cityInfoObj?.run {
            if (!TextUtils.isEmpty(moduleId)) {
                bundle.putString(BUNDLE_MODULE_ID, moduleId)
            }
            if (!TextUtils.isEmpty(localCityId)) {
                bundle.putString(BUNDLE_LOCAL_CITY, localCityId)
            }
            if (!TextUtils.isEmpty(homeCityId)) {
                bundle.putString(BUNDLE_HOME_CITY, homeCityId)
            }
            if (!TextUtils.isEmpty(isThemeCity)) {
                bundle.putString(BUNDLE_THEME_CITY, isThemeCity)
            }
            if (!TextUtils.isEmpty(homeCityName)) {
                bundle.putString(BUNDLE_HOME_NAME, homeCityName)
            }
        }
        URLBridge.createInnerRouter("travel", "searchHome").putExtras(bundle).routeFromContext(env.context)
        (env.context as Activity).overridePendingTransition(0, 0)
    }

    /**
     * Bundle keys under which the self-trip search carries its city fields.
     */
    companion object {
        const val BUNDLE_LOCAL_CITY = "localCityId"
        const val BUNDLE_MODULE_ID = "moduleId"
        const val BUNDLE_THEME_CITY = "isThemeCity"
        const val BUNDLE_HOME_CITY = "homeCityId"
        const val BUNDLE_HOME_NAME = "homeCityName"
        const val BUNDLE_IS_PROJECT = "isProject"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

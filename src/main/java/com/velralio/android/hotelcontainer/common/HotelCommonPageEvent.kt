/*
 * Sorts activities into page categories for page events by matching class names or Flutter route
 * urls against fixed name lists. getPageIdForActivity and isHomePage first resolve a page name.
 * For a FlutterViewContainer whose url starts with hotel_ that name is the url; for any other
 * activity it is the simple class name. getPageIdForActivity folds known names into the ids in
 * specialPageIds, and getPageCodeByEnId turns an id into a code string. The other checks test one
 * activity or name against the package-prefix and login lists, and those that take a nullable
 * activity return false for null.
 */
package com.velralio.android.hotelcontainer.common

import android.app.Activity
import android.text.TextUtils
import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFbViewActivity
import com.idlefish.flutterboost.containers.FlutterViewContainer
import kotlin.jvm.JvmStatic

/**
 * 页面事件相关的页面判断
 */
class HotelCommonPageEvent {

    /**
     * Every list is matched exactly with contains, except hotelPackagePrefixes and loginPageNames,
     * which are matched as prefixes with startsWith.
     */
    companion object {


        /**
         * 酒店 Package 前缀
         */
        @JvmStatic
        val hotelPackagePrefixes = arrayOf(
            "com.velralio.home.HomeActivity",
            "com.qualerel.android.project.hotel",
            "com.fenvadex.module.hotel",
            "com.velralio.hotel",
            "com.fenvadex.module.elong.hotel",
            "com.velralio.android.hotelcontainer",
            "com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenPlatformActivity"
        )

        /**
         * 登录页面集合
         */
        @JvmStatic
        val loginPageNames = listOf(
            "LoginActivity",
            "VerificationCodeWriteActivity"
        )

        /**
         * 首页
         */
        @JvmStatic
        val homePageNames = listOf(
            "HomeActivity",
            "hotel_homepage",
            "hotel_orderdetailnewpage"
        )

        /**
         * 搜索页面
         */
        @JvmStatic
        val searchPageNames = listOf(
            "SearchHomeActivity",
            "SearchResultActivity"
        )

        /**
         * 订单中心
         */
        @JvmStatic
        val orderCenterPageNames = listOf(
            "OrderCenterFragmentActivity"
        )

        /**
         * 外链 H5 页面
         */
        @JvmStatic
        val webViewPageNames = listOf(
            "WebViewActivity"
        )

        @JvmStatic
        val emptyPageNames = listOf("")

        /**
         * 特殊 Page Id
         */
        @JvmStatic
        val specialPageIds = listOf(
            "s_hotelMain",
            "s_indexHomeSearch",
            "s_myOrder",
            "s_outH5"
        )

        /**
         * 获取页面编号
         */
        fun getPageIdForActivity(activity: Activity): String {
            // A hotel Flutter page with url hotel_homepage, or a native HomeActivity, gives
            // s_hotelMain. A page with url hotel_detail matches no list and is returned unchanged.
            // A non-hotel FlutterViewContainer falls back to its simple class name.
            var pageIdMame = if (isFlutterHotelPage(activity)) {
                (activity as FlutterViewContainer).url
            } else {
                activity.javaClass.simpleName
            }
            // hotel_orderdetailnewpage is in homePageNames, so the order detail page also reports
            // s_hotelMain.
            if (homePageNames.contains(pageIdMame)) {
                pageIdMame = "s_hotelMain"
            } else if (searchPageNames.contains(pageIdMame)) { // 搜索首页和搜索结果都使用一个 pageId，所以放到一个判断下
                pageIdMame = "s_indexHomeSearch"
            } else if (orderCenterPageNames.contains(pageIdMame)) { // 订单中心
                pageIdMame = "s_myOrder"
            } else if (webViewPageNames.contains(pageIdMame)) { // 外链
                pageIdMame = "s_outH5"
            }
            return pageIdMame
        }

        /**
         * 根据页面EnId获取页面Code
         */
        @JvmStatic
        fun getPageCodeByEnId(enId: String?): String {
            // s_hotelMain and s_indexHomeSearch give 2, and s_out_1234 gives 1234. s_outH5,
            // s_myOrder, null and any other id give 63, because s_outH5 has no underscore after
            // out.
            return when {
                enId == "s_hotelMain" -> "2"
                enId == "s_indexHomeSearch" -> "2"
                // The == true comparison turns a null result into false, so a null enId reaches
                // the default branch.
                enId?.startsWith("s_out_") == true -> {
                    // Drops the six characters of s_out_; an id of exactly s_out_ gives an empty
                    // string.
                    enId.substring(6)
                }
                else -> "63"
            }
        }

        /**
         * 是否是 HotelFbViewActivity
         */
        @JvmStatic
        fun isFbViewActivity(activity: Activity?): Boolean {
            return activity != null && activity is HotelFbViewActivity
        }

        /**
         * 是否是酒店Flutter Page.
         */
        @JvmStatic
        fun isFlutterHotelPage(activity: Activity?): Boolean {
            // Only FlutterViewContainer pages whose url starts with "hotel_" count. Other Flutter
            // pages, and a container opened without a url (the home from a wake-up link), are
            // treated like native activities.
            if (activity != null && activity is FlutterViewContainer) {
                val className: String? = activity.getUrl()
                if (className != null && className.startsWith("hotel_")) {
                    return true
                }
            }
            return false
        }

        /**
         * 是否包含酒店关键词
         */
        @JvmStatic
        fun isExcludedActivityClass(activity: Activity?): Boolean {
            // The fully qualified class name is used here, unlike in the login checks, so that the
            // package prefixes can match; a null activity gives an empty name and false.
            val className = activity?.javaClass?.name ?: ""
            if (TextUtils.isEmpty(className)) {
                return false
            }
            // Entries that are whole class names also match any class whose name begins with them,
            // such as an inner class written as Outer$Inner.
            for (excludePrefix in hotelPackagePrefixes) {
                if (className.startsWith(excludePrefix)) {
                    return true
                }
            }
            return false
        }

        /**
         * 是否是首页
         */
        @JvmStatic
        fun isHomePage(activity: Activity): Boolean {
            // The name is resolved the same way as in getPageIdForActivity, so this is true for
            // the names that method maps to s_hotelMain.
            val pageId = if (isFlutterHotelPage(activity)) {
                (activity as FlutterViewContainer).getUrl()
            } else {
                activity.javaClass.simpleName
            }
            return if (homePageNames.contains(pageId)) {
                true
            } else false
        }

        /**
         * 是否是特殊Page_id
         */
        @JvmStatic
        fun isSpecialPageId(enId: String): Boolean {
            // The match is exact and case-sensitive, so s_out_ ids, which getPageCodeByEnId
            // handles, return false.
            if (specialPageIds.contains(enId)) {
                return true
            }
            return false
        }

        /**
         * 是否Login页面
         */
        @JvmStatic
        fun isLoginActivity(activity: Activity?): Boolean {
            // The check uses the simple class name as a prefix, so LoginActivityNew counts as a
            // login page while PhoneLoginActivity does not.
            val className = activity?.javaClass?.simpleName ?: ""
            if (TextUtils.isEmpty(className)) {
                return false
            }
            for (excludePrefix in loginPageNames) {
                if (className.startsWith(excludePrefix)) {
                    return true
                }
            }
            return false
        }

        /**
         * 是否Login页面
         */
        @JvmStatic
        fun isLoginClassName(className: String): Boolean {
            // The comparison starts at the first character, so a package-qualified LoginActivity
            // name does not match; an empty name returns false.
            if (TextUtils.isEmpty(className)) {
                return false
            }
            for (excludePrefix in loginPageNames) {
                if (className.startsWith(excludePrefix)) {
                    return true
                }
            }
            return false
        }
    }
}

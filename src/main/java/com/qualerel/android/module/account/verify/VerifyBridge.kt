/*
 * Navigation helpers for the verification flow: two Activity extensions that open the country-code
 * list and the slide-verification web modal through URLBridge routes, and a login step for the
 * half-screen login screen. Because the extensions are members of this object, callers reach them
 * from a scope where VerifyBridge is the receiver, such as with(VerifyBridge). Each route carries
 * its own jump code from the constants here, so the two destinations use different codes.
 */
package com.qualerel.android.module.account.verify

import android.app.Activity
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.account.activity.HalfScreenLoginActivity
import com.qualerel.android.module.account.activity.LoginFunction
import com.qualerel.android.module.account.activity.MobileFocusRetryAction
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.urlroute.URLBridge

object VerifyBridge {
    const val JUMP_CODE_COUNTRY_LIST = 3
    const val JUMP_CODE_WEB_MODAL = 88

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun Activity.openCountryCodeList(code: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, code),
                this@VerifyBridge,
                changeQuickRedirect,
                false,
                20317,
                arrayOf<Class<*>>(Activity::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        URLBridge.createInnerRouter("member", "countryCodeList").setJumpCode(
            JUMP_CODE_COUNTRY_LIST
        ).putExtras(Bundle().apply {
            // The current code travels under the key "countryCode".
            putString("countryCode", code)
        }).routeFromContext(this)
    }

    fun Activity.openSlideVerify() {
        if (PatchProxy.proxy(
                arrayOf<Any>(this),
                this@VerifyBridge,
                changeQuickRedirect,
                false,
                20316,
                arrayOf<Class<*>>(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        URLBridge.createInnerRouter("web", "modal").setJumpCode(
            JUMP_CODE_WEB_MODAL
        ).putExtras(Bundle().apply {
            // Uses the slide-verify URL from the settings copy list and a fixed address only when
            // that value is null; an empty string is passed on unchanged.
            putString("url", SettingUtil.getInstance().copyWritingList.slideVerifyUrl.url ?: "https://slide-verify.example/lion/auth")
        }).routeFromContext(this)
    }

    /**
     * The half-screen login: a number that passes the check logs in with the code typed; any other
     * is refused with the check's message and gets the focus back.
     */
    fun doLogin(activity: HalfScreenLoginActivity) {
        if (activity.mAreaCodeHelper.checkMobileValid()) {
            // The area code and number handed on come from the same helper that was just checked.
            LoginFunction(activity)(activity.mAreaCodeHelper.areaCode, activity.mAreaCodeHelper.mobile)
        } else {
            MobileFocusRetryAction(activity)()
        }
    }
}

/*
 * Wraps two suppliers, one for an area code and one for a phone number, and derives display
 * strings and validity checks from them. Every getter calls its factory again instead of keeping a
 * value, so each answer reflects what the suppliers return at that moment. All the other methods
 * are built on areaCode() and phoneNumber(): fullAreaCode feeds fullNumber, and areaCode feeds
 * isChinaArea, which decides how isValidPhone checks the number. Each method first offers the call
 * to PatchProxy with its own id and returns the redirected result when isSupported is true,
 * running its own body only otherwise.
 */
package com.qualerel.android.module.account.verify

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.utils.validate.DataCheckTools

class PhoneNumberEntry(
    private val areaCodeFactory: () -> String?,
    private val phoneNumberFactory: () -> String
) {
    fun areaCode(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20210,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // A null area code falls back to "86", so callers never see null; an empty string is
        // returned as is.
        return areaCodeFactory() ?: DEFAULT_AREA_CODE
    }

    fun fullAreaCode(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20215,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Example: area code "86" gives "+86".
        return "+${areaCode()}"
    }

    fun fullNumber(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20217,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Prefix and number are joined by one space, e.g. "+86" and "12345678901" give "+86
        // 12345678901".
        return "${fullAreaCode()} ${phoneNumber()}"
    }

    /**
     * Phone number with the middle digits replaced by "*", keeping the first 3 and last 4.
     */
    fun maskedNumber(): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20216,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        return PrivacyStringUtil.maskString(phoneNumber(), "*", 3, 4)
    }

    fun isChinaArea(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20213,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Plain text comparison, so "86" matches but "+86" or "086" do not; a null supplier result
        // also counts as China through the default in areaCode.
        return TextUtils.equals(areaCode(), DEFAULT_AREA_CODE)
    }

    fun hasPhoneNumber(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20212,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only an empty string counts as missing; a number made of spaces still counts as present.
        return !TextUtils.isEmpty(phoneNumber())
    }

    /**
     * Only numbers with the China area code are checked; any other area code counts as valid.
     */
    fun isValidPhone(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20214,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        val phone = phoneNumber()
        // For area "86" the number must be exactly 11 characters and pass DataCheckTools.isMobile,
        // so a 10-digit number fails on length before isMobile runs; any other area returns true
        // even for an empty number.
        return if (isChinaArea()) {
            phone.length == PHONE_LENGTH && DataCheckTools.isMobile(phone)
        } else {
            true
        }
    }

    fun phoneNumber(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            20211,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Invoked on every call, so the number is never cached here.
        return phoneNumberFactory()
    }

    companion object {
        const val DEFAULT_AREA_CODE: String = "86"
        const val CHINA_NAME: String = "中国"
        const val PHONE_LENGTH = 11

        /**
         * Patch hook shared by all instances; each method passes it to PatchProxy together with
         * its own id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

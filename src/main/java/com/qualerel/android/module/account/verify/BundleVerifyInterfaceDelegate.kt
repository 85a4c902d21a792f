/*
 * Reads and writes the account verification fields as typed entries of an android.os.Bundle under
 * fixed "account_" keys. The keys match those of the Intent delegate, so a bundle taken from an
 * intent's extras reads what that delegate wrote. Code, sign, area code and phone number read as
 * nullable strings. The action type and destination url fall back to an empty string, and the flag
 * falls back to false. Each method first offers the call to the Robust PatchProxy and returns its
 * result when it reports support.
 */
package com.qualerel.android.module.account.verify

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * bundle parameters verify interface impl
 */
object BundleVerifyInterfaceDelegate : IVerifyInterface<Bundle> {

    /**
     * Starts null; every method below passes it to PatchProxy.proxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * 校验码
     * */
    override fun Bundle.verifyCode(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20185, arrayOf(Bundle::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // getString without a default returns null when the key is absent or holds a non-string
        // value.
        return getString("account_VerifyCode")
    }

    /**
     * 验证码
     * */
    override fun Bundle.verifySign(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20182, arrayOf(Bundle::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return getString("account_VerifySign")
    }

    /**
     * 手机区号
     * */
    override fun Bundle.verifyPhoneAreaCode(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20183, arrayOf(Bundle::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return getString("account_AreaCode")
    }

    /**
     * 手机号码
     * */
    override fun Bundle.verifyPhoneNumber(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20184, arrayOf(Bundle::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return getString("account_PhoneNumber")
    }

    /**
     * 校验操作类型
     * */
    override fun Bundle.verifyActionType(): String {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20186, arrayOf(Bundle::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The two-argument getString returns "" both when the key is missing and when null was
        // stored, so callers never see null here; for example, a fresh Bundle gives "".
        return getString("account_ActionType", "")
    }

    /**
     * 校验通过跳转的目标地址
     * */
    override fun Bundle.verifyDestUrl(): String {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20187, arrayOf(Bundle::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Same fallback as the action type: an empty result means no destination url was stored.
        return getString("account_DestUrl", "")
    }

    /**
     * 是否验证
     * */
    override fun Bundle.verifyFlag(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20188, arrayOf(Bundle::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Absent or non-boolean entries read as false, so a bundle never marked with putVerifyFlag
        // reports false.
        return getBoolean("account_VerifyFlag", false)
    }


    override fun Bundle.putVerifySign(sign: String) {
        if (PatchProxy.proxy(arrayOf(this, sign), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20189, arrayOf(Bundle::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Overwrites any earlier sign, after which verifySign returns this value instead of null.
        putString("account_VerifySign", sign)
    }

    override fun Bundle.putVerifyPhoneAreaCode(code: String) {
        if (PatchProxy.proxy(arrayOf(this, code), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20190, arrayOf(Bundle::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        putString("account_AreaCode", code)
    }

    override fun Bundle.putVerifyPhoneNumber(number: String) {
        if (PatchProxy.proxy(arrayOf(this, number), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20191, arrayOf(Bundle::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        putString("account_PhoneNumber", number)
    }

    override fun Bundle.putVerifyActionType(action: String) {
        if (PatchProxy.proxy(arrayOf(this, action), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20193, arrayOf(Bundle::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored under the key verifyActionType reads, so an empty action written here reads back
        // as "" just like a missing one.
        putString("account_ActionType", action)
    }

    override fun Bundle.putVerifyDestUrl(url: String) {
        if (PatchProxy.proxy(arrayOf(this, url), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20194, arrayOf(Bundle::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        putString("account_DestUrl", url)
    }

    override fun Bundle.putVerifyFlag(flag: Boolean) {
        if (PatchProxy.proxy(arrayOf(this, if (flag) 1.toByte() else 0.toByte()), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20195, arrayOf(Bundle::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // putBoolean keeps the value typed as a boolean, which getBoolean in verifyFlag needs to
        // read it.
        putBoolean("account_VerifyFlag", flag)
    }

    override fun Bundle.putVerifyCode(code: String) {
        if (PatchProxy.proxy(arrayOf(this, code), this@BundleVerifyInterfaceDelegate, changeQuickRedirect, false, 20192, arrayOf(Bundle::class.java, java.lang.String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Uses the key verifyCode reads; the sign is kept under a separate key.
        putString("account_VerifyCode", code)
    }

}

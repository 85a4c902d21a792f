/*
 * Stores the account verification fields as extras of an Intent, using the same keys and fallbacks
 * as the Bundle delegate. Getters go through getStringExtra and getBooleanExtra. Code, sign, area
 * code and phone number stay nullable, the action type and destination url turn a missing extra
 * into an empty string, and the flag defaults to false. Setters call the putExtra overload that
 * matches the value type. Each method first offers the call to the Robust PatchProxy and returns
 * the patched result when it reports support.
 */
package com.qualerel.android.module.account.verify

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * intent parameters verify interface impl
 */
object IntentVerifyInterfaceDelegate : IVerifyInterface<Intent> {

    /**
     * Starts null and is passed to PatchProxy.proxy by every method below.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * 校验码
     * */
    override fun Intent.verifyCode(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20199, arrayOf(Intent::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // getStringExtra returns null when the intent has no extras, no such key, or a non-string
        // value.
        return getStringExtra("account_VerifyCode")
    }

    /**
     * 验证码
     * */
    override fun Intent.verifySign(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20196, arrayOf(Intent::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return getStringExtra("account_VerifySign")
    }

    /**
     * 手机区号
     * */
    override fun Intent.verifyPhoneAreaCode(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20197, arrayOf(Intent::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return getStringExtra("account_AreaCode")
    }

    /**
     * 手机号码
     * */
    override fun Intent.verifyPhoneNumber(): String? {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20198, arrayOf(Intent::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return getStringExtra("account_PhoneNumber")
    }

    /**
     * 校验操作类型
     * */
    override fun Intent.verifyActionType(): String {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20200, arrayOf(Intent::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // getStringExtra has no default parameter, so the fallback is applied with ?: here; a
        // missing extra gives "".
        return getStringExtra("account_ActionType") ?: ""
    }

    /**
     * 校验通过跳转的目标地址
     * */
    override fun Intent.verifyDestUrl(): String {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20201, arrayOf(Intent::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // An intent without this extra yields "" rather than null.
        return getStringExtra("account_DestUrl") ?: ""
    }

    /**
     * 是否验证
     * */
    override fun Intent.verifyFlag(): Boolean {
        val result = PatchProxy.proxy(arrayOf(this), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20202, arrayOf(Intent::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // false also comes back when the extra holds a non-boolean value, such as the string
        // "true".
        return getBooleanExtra("account_VerifyFlag", false)
    }

    override fun Intent.putVerifySign(sign: String) {
        if (PatchProxy.proxy(arrayOf(this, sign), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20203, arrayOf(Intent::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // putExtra creates the extras bundle on first use and replaces any earlier sign under the
        // key.
        putExtra("account_VerifySign", sign)
    }

    override fun Intent.putVerifyPhoneAreaCode(code: String) {
        if (PatchProxy.proxy(arrayOf(this, code), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20204, arrayOf(Intent::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        putExtra("account_AreaCode", code)
    }

    override fun Intent.putVerifyPhoneNumber(number: String) {
        if (PatchProxy.proxy(arrayOf(this, number), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20205, arrayOf(Intent::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        putExtra("account_PhoneNumber", number)
    }

    override fun Intent.putVerifyActionType(action: String) {
        if (PatchProxy.proxy(arrayOf(this, action), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20207, arrayOf(Intent::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Written with the String overload so that getStringExtra in verifyActionType can read it
        // back.
        putExtra("account_ActionType", action)
    }

    override fun Intent.putVerifyDestUrl(url: String) {
        if (PatchProxy.proxy(arrayOf(this, url), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20208, arrayOf(Intent::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        putExtra("account_DestUrl", url)
    }

    override fun Intent.putVerifyFlag(flag: Boolean) {
        if (PatchProxy.proxy(arrayOf(this, if (flag) 1.toByte() else 0.toByte()), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20209, arrayOf(Intent::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // A Kotlin Boolean selects putExtra(String, boolean), which stores a boolean that
        // getBooleanExtra reads.
        putExtra("account_VerifyFlag", flag)
    }

    override fun Intent.putVerifyCode(code: String) {
        if (PatchProxy.proxy(arrayOf(this, code), this@IntentVerifyInterfaceDelegate, changeQuickRedirect, false, 20206, arrayOf(Intent::class.java, java.lang.String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The Bundle delegate uses the same verifyCode key, so an intent filled here can also be
        // read through its extras bundle.
        putExtra("account_VerifyCode", code)
    }

}

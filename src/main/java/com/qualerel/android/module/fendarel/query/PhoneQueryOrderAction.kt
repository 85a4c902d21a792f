/*
 * Finishes a phone-number order lookup. It reads the verified area code, phone number, sign and
 * code from the incoming BridgeData and registers the phone through the order register service. On
 * success it opens the orderCenter phoneQueryResult page with the member id, phone and back-to
 * target. The RegisterService and IVerifyInterface extension members only forward to two shared
 * objects, so every BridgeData read and write and the register call end up there. Every method
 * first offers its call to PatchProxy, and when a patch reports that it handled the call, the
 * method returns the patch's result instead of running its own body.
 */
package com.qualerel.android.module.fendarel.query

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.login.OrderRegisterServiceImpl
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.verify.BridgeDataVerifyInterfaceDelegate
import com.qualerel.android.module.account.verify.IVerifyInterface
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.ui.UiKit

/**
 * Exposes this action under module phoneQuery, project orderCenter, with OUTER visibility, and
 * declares the accountVerify interceptor with value order for it; actEvent expects the BridgeData
 * it receives to already carry the area code, phone number, sign and code.
 */
@Router(module = "phoneQuery", project = "orderCenter", visibility = Visibility.OUTER)
@Interceptors(Interceptor(name = "accountVerify", value = "order"))
class PhoneQueryOrderAction : IAction, RegisterService<BaseActivity>, IVerifyInterface<BridgeData> {

    /**
     * Both fields point to the same shared objects for every instance; the overrides below reach
     * them through with(...), so the object's own member extension is the one that gets called.
     */
    private val orderRegisterService = OrderRegisterServiceImpl
    private val bridgeDataVerifyDelegate = BridgeDataVerifyInterfaceDelegate

    /**
     * Runs when the route is opened: the four verify values go to register, and the outcome is
     * handled by the callbacks set in the config block; if the invoker's context is not a
     * BaseActivity, nothing happens.
     */
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        val constructorArgTypes = arrayOf<Class<*>>(Invoker::class.java, BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(invoker, bridgeData)
        // When a patch is installed for this method, PatchProxy runs it with these argument values
        // and types and isSupported is true, so the original body is skipped; the same gate opens
        // every method below.
        if (PatchProxy.proxy(constructorArgValues, this, changeQuickRedirect, false, 24402, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        (invoker.context as? BaseActivity)?.also { context ->
            val phoneAreaCode = bridgeData.verifyPhoneAreaCode()!!
            val phoneNumber = bridgeData.verifyPhoneNumber()!!
            val sign = bridgeData.verifySign()!!
            val code = bridgeData.verifyCode()!!
            // Goes through this class's register override, which forwards to orderRegisterService;
            // the block only configures the task.
            context.register(phoneAreaCode, phoneNumber, sign, code) {
                // The user is not logged in here; only the member id and mobile from the response
                // body are passed on to the result page.
                autoLogin = false
                // The back-to value is copied from the original bridgeData, not from the response;
                // context.finish() closes the activity that started the route only after the
                // result page has been opened.
                onSuccess = { activity, body ->
                    val bundle = Bundle()
                    bundle.putString(KEY_MEMBER_ID, body.memberId)
                    bundle.putString(KEY_BACK_TO, bridgeData.getString(KEY_BACK_TO))
                    bundle.putString(KEY_PHONE, body.mobile)
                    URLBridge.createInnerRouter("orderCenter", "phoneQueryResult")
                        .putExtras(bundle)
                        .open(activity)
                    context.finish()
                }
                // Failures only show the message as a short toast, and the current activity stays
                // open.
                errorCallback = { activity, message ->
                    UiKit.showShortToast(message, activity)
                }
            }
        }
    }

    /**
     * Each put override forwards to bridgeDataVerifyDelegate with the same BridgeData receiver;
     * inside with(...) the delegate's member extension is the nearest candidate, so the call does
     * not recurse into this method.
     */
    override fun BridgeData.putVerifyActionType(action: String) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, String::class.java)
        val constructorArgValues = arrayOf<Any?>(this, action)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24388, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifyActionType(action)
        }
    }

    override fun BridgeData.putVerifyCode(code: String) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, String::class.java)
        val constructorArgValues = arrayOf<Any?>(this, code)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24389, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifyCode(code)
        }
    }

    override fun BridgeData.putVerifyDestUrl(url: String) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, String::class.java)
        val constructorArgValues = arrayOf<Any?>(this, url)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24390, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifyDestUrl(url)
        }
    }

    /**
     * java.lang.Boolean.TYPE is the primitive class, matching the non-null Kotlin Boolean
     * parameter.
     */
    override fun BridgeData.putVerifyFlag(flag: Boolean) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, java.lang.Boolean.TYPE)
        val constructorArgValues = arrayOf<Any?>(this, flag)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24391, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifyFlag(flag)
        }
    }

    override fun BridgeData.putVerifyPhoneAreaCode(code: String) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, String::class.java)
        val constructorArgValues = arrayOf<Any?>(this, code)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24392, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifyPhoneAreaCode(code)
        }
    }

    override fun BridgeData.putVerifyPhoneNumber(number: String) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, String::class.java)
        val constructorArgValues = arrayOf<Any?>(this, number)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24393, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifyPhoneNumber(number)
        }
    }

    override fun BridgeData.putVerifySign(sign: String) {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java, String::class.java)
        val constructorArgValues = arrayOf<Any?>(this, sign)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24394, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(bridgeDataVerifyDelegate) {
            putVerifySign(sign)
        }
    }

    /**
     * Forwards registration to orderRegisterService with this BaseActivity as receiver and the
     * config block unchanged; the block is typed as Function1 because a lambda with receiver is a
     * one-argument function at runtime.
     */
    override fun BaseActivity.register(
        areaCode: String,
        mobile: String,
        signKey: String,
        verifyCode: String,
        block: RegisterService.RegisterConfigTask<BaseActivity>.() -> Unit,
    ) {
        val constructorArgTypes = arrayOf<Class<*>>(BaseActivity::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Function1::class.java)
        val constructorArgValues = arrayOf<Any?>(this, areaCode, mobile, signKey, verifyCode, block)
        if (PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24387, constructorArgTypes, Void.TYPE).isSupported) {
            return
        }
        with(orderRegisterService) {
            register(areaCode, mobile, signKey, verifyCode, block)
        }
    }

    /**
     * The getters ask PatchProxy for a typed result: a patched result is cast to the declared
     * return type, otherwise the delegate's value is returned.
     */
    override fun BridgeData.verifyActionType(): String {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24395, constructorArgTypes, String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return with(bridgeDataVerifyDelegate) {
            verifyActionType()
        }
    }

    /**
     * Nullable getters cast the patched result to String?, so a patch may return null here, which
     * actEvent's !! turns into an exception.
     */
    override fun BridgeData.verifyCode(): String? {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24396, constructorArgTypes, String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return with(bridgeDataVerifyDelegate) {
            verifyCode()
        }
    }

    override fun BridgeData.verifyDestUrl(): String {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24397, constructorArgTypes, String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return with(bridgeDataVerifyDelegate) {
            verifyDestUrl()
        }
    }

    /**
     * A patched result is unboxed by the cast to Boolean.
     */
    override fun BridgeData.verifyFlag(): Boolean {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24398, constructorArgTypes, java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return with(bridgeDataVerifyDelegate) {
            verifyFlag()
        }
    }

    override fun BridgeData.verifyPhoneAreaCode(): String? {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24399, constructorArgTypes, String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return with(bridgeDataVerifyDelegate) {
            verifyPhoneAreaCode()
        }
    }

    override fun BridgeData.verifyPhoneNumber(): String? {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24400, constructorArgTypes, String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return with(bridgeDataVerifyDelegate) {
            verifyPhoneNumber()
        }
    }

    override fun BridgeData.verifySign(): String? {
        val constructorArgTypes = arrayOf<Class<*>>(BridgeData::class.java)
        val constructorArgValues = arrayOf<Any?>(this)
        val result: PatchProxyResult = PatchProxy.proxy(constructorArgValues, this@PhoneQueryOrderAction, changeQuickRedirect, false, 24401, constructorArgTypes, String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return with(bridgeDataVerifyDelegate) {
            verifySign()
        }
    }

    /**
     * These keys name the extras in the Bundle for the phoneQueryResult page; KEY_BACK_TO is also
     * the key read from the incoming bridgeData.
     */
    companion object {
        private const val KEY_PHONE = "phoneNumber"
        private const val KEY_BACK_TO = "backto"
        private const val KEY_MEMBER_ID = "memberId"


        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}

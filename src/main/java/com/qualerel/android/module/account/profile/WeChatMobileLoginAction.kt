/*
 * A router action registered as "bindWechat". It starts the WeChat-plus-mobile login using the
 * phone verification data carried in BridgeData and the social code held in MemoryCache. actEvent
 * reads the area code, phone number, sign and verify code through this class's own
 * IVerifyInterface extensions. It passes BindTaskConfigurer as the task block, so the outcome
 * appears only as a toast. Every LoginService override forwards to LoginServiceImpl, and every
 * IVerifyInterface override forwards to BridgeDataVerifyInterfaceDelegate. Apart from these two
 * delegate references, the class keeps no state.
 */
package com.qualerel.android.module.account.profile

import android.content.Context
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.login.LoginServiceImpl
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.verify.BridgeDataVerifyInterfaceDelegate
import com.qualerel.android.module.account.verify.IVerifyInterface
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

/**
 * The route is marked OUTER and declares the "accountVerify" interceptor with the value "wechat".
 */
@Router(module = "bindWechat", project = "account", visibility = Visibility.OUTER)
@Interceptors(Interceptor(name = "accountVerify", value = "wechat"))
class WeChatMobileLoginAction : IAction, LoginService<BaseActivity>,
    IVerifyInterface<BridgeData> {

    /**
     * Both delegates are object singletons. Their member extensions can only be called where the
     * delegate is a receiver, which is why each override wraps its call in with().
     */
    private val loginDelegate = LoginServiceImpl
    private val verifyDelegate = BridgeDataVerifyInterfaceDelegate
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        // If the invoking context is not a BaseActivity, the action returns silently and no login
        // is attempted.
        val activity = invoker.context as? BaseActivity ?: return
        with(activity) {
            // Each !! throws NullPointerException when that field is missing from bridgeData, so
            // the area code, phone, sign and code must all be stored before this route runs. The
            // social code is taken from MemoryCache, not from bridgeData.
            wxMobileLogin(
                areaCode = bridgeData.verifyPhoneAreaCode()!!,
                mobile = bridgeData.verifyPhoneNumber()!!,
                signKey = bridgeData.verifySign()!!,
                socialCode = MemoryCache.Instance.getSocialCode(),
                verifyCode = bridgeData.verifyCode()!!,
                block = BindTaskConfigurer
            )
        }
    }

    /*** LoginService ***/
    override fun Context.transferLogin(
        memberIdNew: String,
        block: (Result<Unit>) -> Unit
    ) {
        // Unlike the other login calls, transferLogin extends any Context, so this override needs
        // no activity.
        with(loginDelegate) { transferLogin(memberIdNew, block) }
    }

    override fun BaseActivity.dynamicLogin(
        areaCode: String,
        mobile: String,
        signKey: String,
        verifyCode: String,
        block: (LoginService.DynamicConfigTask<BaseActivity>) -> Unit
    ) {
        with(loginDelegate) { dynamicLogin(areaCode, mobile, signKey, verifyCode, block) }
    }

    override fun BaseActivity.staticLogin(
        areaCode: String,
        loginName: String,
        password: String,
        block: (LoginService.StaticConfigTask<BaseActivity>) -> Unit
    ) {
        with(loginDelegate) { staticLogin(areaCode, loginName, password, block) }
    }

    override fun BaseActivity.flashLogin(
        flashAccessToken: String,
        block: (LoginService.FlashConfigTask<BaseActivity>) -> Unit
    ) {
        with(loginDelegate) { flashLogin(flashAccessToken, block) }
    }

    override fun BaseActivity.flashVerify(
        flashAccessToken: String,
        verifyCode: String?,
        encryptNum: String?,
        block: (LoginService.FlashAuthConfigTask<BaseActivity>) -> Unit
    ) {
        with(loginDelegate) { flashVerify(flashAccessToken, verifyCode, encryptNum, block) }
    }

    override fun BaseActivity.wxLogin(
        socialCode: String,
        block: (LoginService.WXConfigTask<BaseActivity>) -> Unit
    ) {
        with(loginDelegate) { wxLogin(socialCode, block) }
    }

    override fun BaseActivity.wxMobileLogin(
        areaCode: String,
        mobile: String,
        signKey: String,
        socialCode: String,
        verifyCode: String,
        block: (LoginService.WXMobileConfigTask<BaseActivity>) -> Unit
    ) {
        // Inside with(), loginDelegate is the innermost implicit receiver, so this call resolves
        // to its extension rather than recursing into this override. The activity stays the
        // extension receiver.
        with(loginDelegate) {
            wxMobileLogin(
                areaCode,
                mobile,
                signKey,
                socialCode,
                verifyCode,
                block
            )
        }
    }

    /*** IVerifyInterface ***/
    override fun BridgeData.putVerifyActionType(action: String) {
        // Same forwarding as the login methods: the delegate's extension runs with this BridgeData
        // as its receiver.
        with(verifyDelegate) { putVerifyActionType(action) }
    }

    override fun BridgeData.putVerifyCode(code: String) {
        with(verifyDelegate) { putVerifyCode(code) }
    }

    override fun BridgeData.putVerifyDestUrl(url: String) {
        with(verifyDelegate) { putVerifyDestUrl(url) }
    }

    override fun BridgeData.putVerifyFlag(flag: Boolean) {
        with(verifyDelegate) { putVerifyFlag(flag) }
    }

    override fun BridgeData.putVerifyPhoneAreaCode(code: String) {
        with(verifyDelegate) { putVerifyPhoneAreaCode(code) }
    }

    override fun BridgeData.putVerifyPhoneNumber(number: String) {
        with(verifyDelegate) { putVerifyPhoneNumber(number) }
    }

    override fun BridgeData.putVerifySign(sign: String) {
        with(verifyDelegate) { putVerifySign(sign) }
    }

    /**
     * Action type, destination URL and flag come back non-null. Area code, phone number, sign and
     * code are nullable, which is why actEvent asserts them.
     */
    override fun BridgeData.verifyActionType(): String {
        return with(verifyDelegate) { verifyActionType() }
    }

    override fun BridgeData.verifyCode(): String? {
        return with(verifyDelegate) { verifyCode() }
    }

    override fun BridgeData.verifyDestUrl(): String {
        return with(verifyDelegate) { verifyDestUrl() }
    }

    override fun BridgeData.verifyFlag(): Boolean {
        return with(verifyDelegate) { verifyFlag() }
    }

    override fun BridgeData.verifyPhoneAreaCode(): String? {
        return with(verifyDelegate) { verifyPhoneAreaCode() }
    }

    override fun BridgeData.verifyPhoneNumber(): String? {
        return with(verifyDelegate) { verifyPhoneNumber() }
    }

    override fun BridgeData.verifySign(): String? {
        // This is the last forwarder. Its null result reaches actEvent as the sign value, where
        // the !! assertion rejects it.
        return with(verifyDelegate) { verifySign() }
    }

}

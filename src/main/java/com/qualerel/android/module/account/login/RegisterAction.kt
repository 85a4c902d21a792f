/*
 * Handles the "register" route of the "account" project, which passes through the "accountVerify"
 * interceptor first, and registers a phone number from the verify-register screen. actEvent reads
 * the area code, phone number, sign and verification code out of the BridgeData and calls register
 * with a block that sets three callbacks. resultCallback records the login mobile, onSuccess shows
 * a dialog offering to change the number or log in directly, and errorCallback shows the error.
 * Each verify, service and tracking method the class implements forwards to a singleton delegate,
 * so actEvent reaches those singletons through its own extension methods.
 */
package com.qualerel.android.module.account.login

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.track.RegisterTrack
import com.qualerel.android.module.account.track.RegisterTrackImpl
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.showToast
import com.qualerel.android.module.account.verify.BridgeDataVerifyInterfaceDelegate
import com.qualerel.android.module.account.verify.IVerifyInterface
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.widget.dialog.CommonDialogFactory

@Router(project = "account", module = "register", visibility = Visibility.OUTER)
@Interceptors(
    Interceptor(
        name = "accountVerify",
        value = "register"
    )
)
/**
 * Implementing the three interfaces puts their extension functions in scope inside actEvent, so
 * calls such as verifySign() or trackClickDialogDirectLogin() resolve to the forwarding overrides
 * below.
 */
class RegisterAction : IAction, RegisterService<BaseActivity>, IVerifyInterface<BridgeData>,
    RegisterTrack<Context> {

    // 各接口的实现分别委托给对应的单例
    private val iService: RegisterService<BaseActivity> = RegisterServiceImpl
    private val iVerify: IVerifyInterface<BridgeData> = BridgeDataVerifyInterfaceDelegate
    private val iTrack: RegisterTrack<Context> = RegisterTrackImpl

    /**
     * 跳转"我的"页面.
     */
    private fun gotoMinePage(activity: BaseActivity) {
        URLBridge.createOuterRouter("tctclient://homepage/homePage?tab=mine").routeFromContext(activity)
    }

    /**
     * 新用户昵称修改上报.
     */
    private fun reportNewUserNickNameUpdate(activity: BaseActivity) {
        val bundle = SettingUtil.getInstance().configStatic.modifyNickNamePushInfo?.let {
            Bundle().also { bundle ->
                bundle.putString("taskTag", it.taskTag)
                bundle.putString("expireTime", it.expireTime)
                bundle.putString("content", it.notificationContent)
            }
        }
        URLBridge.createInnerRouter("message", "push")
            .putExtras(bundle)
            .routeFromContext(activity.applicationContext)
    }

    /**
     * Only a VerifyRegisterActivity context is handled; for any other context, or a null one, the
     * call returns without doing anything.
     */
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        val activity = invoker.context as? VerifyRegisterActivity
        activity?.let {
            // Each !! throws a NullPointerException if the value is absent from bridgeData, so all
            // four values must be present before register is reached.
            val phoneAreaCode = bridgeData.verifyPhoneAreaCode()!!
            val phoneNumber = bridgeData.verifyPhoneNumber()!!
            val sign = bridgeData.verifySign()!!
            val verificationCode = bridgeData.verifyCode()!!
            // register is the forwarding override below, so the request runs in
            // RegisterServiceImpl with the callbacks set in this block.
            activity.register(phoneAreaCode, phoneNumber, sign, verificationCode) {

                // The last login type is set to "loginTypeDynamic" only when the returned mobile
                // starts with "+86"; other prefixes leave it unchanged. A null mobile skips the
                // check but is still passed to saveLoginMobile.
                resultCallback = { act, body: LoginResBody ->
                    act.showToast("注册完成")
                    body.mobile?.let { mobile ->
                        if (mobile.startsWith("+86")) {
                            AccountSharedPrefsUtils.getLoginPrefs().let { prefs ->
                                prefs.putString("lastLoginType", "loginTypeDynamic")
                                prefs.commit()
                            }
                        }
                    }
                    AccountUtil.saveLoginMobile(body.mobile)
                }

                // The dialog text says the number is already registered and asks whether to log in
                // directly; nothing happens until the user picks a button.
                onSuccess = { act, body: LoginResBody ->
                    CommonDialogFactory.createDialogWithListeners(
                        act,
                        "该号码已经注册会员，是否直接登录？",
                        "更换手机号",
                        "直接登录",
                        View.OnClickListener {
                            act.trackClickDialogChangePhoneNumber()
                            // cleanStatus is called on the activity captured in actEvent, while
                            // tracking uses the callback's own act.
                            activity.cleanStatus()
                        },
                        View.OnClickListener {
                            act.trackClickDialogDirectLogin()
                            // The area code is read from bridgeData again when the button is
                            // clicked, so the same !! rule applies here.
                            val loginS = bridgeData.verifyPhoneAreaCode()!!
                            AccountUtil.saveLoginAccount(loginS, body.mobile)
                            // The type change and the removal of login_third_sign are written
                            // together by the single commit call.
                            AccountSharedPrefsUtils.getLoginPrefs().let { prefs ->
                                prefs.putString("lastLoginType", "loginTypeDynamic")
                                prefs.remove("login_third_sign")
                                prefs.commit()
                            }
                            act.showToast("登录成功")

                            // Login prefs are committed and the toast is shown before this call,
                            // so the stored login type is already written when onLoginSuccess
                            // runs.
                            LoginSuccessImpl.onLoginSuccess(
                                act,
                                1,
                                body
                            )
                        }
                    ).show()
                }

                // The error value is shown in a toast exactly as the service reports it.
                errorCallback = { act, it ->
                    act.showToast(it)
                }
            }
        }
    }

    override fun BridgeData.putVerifyActionType(action: String) {
        // Inside with(iVerify) the delegate is the innermost receiver, so this call resolves to
        // the delegate's member extension rather than this override. Qualifying the receiver as
        // this@putVerifyActionType keeps the BridgeData as the extension receiver.
        with(iVerify) { this@putVerifyActionType.putVerifyActionType(action) }
    }

    override fun BridgeData.putVerifyCode(code: String) {
        with(iVerify) { this@putVerifyCode.putVerifyCode(code) }
    }

    override fun BridgeData.putVerifyDestUrl(url: String) {
        with(iVerify) { this@putVerifyDestUrl.putVerifyDestUrl(url) }
    }

    override fun BridgeData.putVerifyFlag(flag: Boolean) {
        with(iVerify) { this@putVerifyFlag.putVerifyFlag(flag) }
    }

    override fun BridgeData.putVerifyPhoneAreaCode(code: String) {
        with(iVerify) { this@putVerifyPhoneAreaCode.putVerifyPhoneAreaCode(code) }
    }

    override fun BridgeData.putVerifyPhoneNumber(number: String) {
        with(iVerify) { this@putVerifyPhoneNumber.putVerifyPhoneNumber(number) }
    }

    override fun BridgeData.putVerifySign(sign: String) {
        with(iVerify) { this@putVerifySign.putVerifySign(sign) }
    }

    override fun BaseActivity.register(
        areaCode: String,
        mobile: String,
        signKey: String,
        verifyCode: String,
        block: RegisterService.RegisterConfigTask<BaseActivity>.() -> Unit
    ) {
        // Same forwarding pattern as the verify methods: the innermost receiver from
        // with(iService) makes this call reach RegisterServiceImpl, not this override.
        with(iService) { this@register.register(areaCode, mobile, signKey, verifyCode, block) }
    }

    override fun Context.trackClickAreaCode() {
        // The tracking overrides forward in the same way, through iTrack, with the Context as the
        // receiver.
        with(iTrack) { this@trackClickAreaCode.trackClickAreaCode() }
    }

    override fun Context.trackClickCommitVerifyCode() {
        with(iTrack) { this@trackClickCommitVerifyCode.trackClickCommitVerifyCode() }
    }

    override fun Context.trackClickDialogChangePhoneNumber() {
        with(iTrack) { this@trackClickDialogChangePhoneNumber.trackClickDialogChangePhoneNumber() }
    }

    override fun Context.trackClickDialogDirectLogin() {
        with(iTrack) { this@trackClickDialogDirectLogin.trackClickDialogDirectLogin() }
    }

    override fun Context.trackClickProtocolAgree() {
        with(iTrack) { this@trackClickProtocolAgree.trackClickProtocolAgree() }
    }

    override fun Context.trackClickProtocolDisagree() {
        with(iTrack) { this@trackClickProtocolDisagree.trackClickProtocolDisagree() }
    }

    override fun Context.trackClickSendVerifyCode() {
        with(iTrack) { this@trackClickSendVerifyCode.trackClickSendVerifyCode() }
    }

    override fun BridgeData.verifyActionType(): String {
        // The getters return whatever the delegate reads. Those typed String? can return null,
        // which the !! calls in actEvent turn into exceptions.
        return with(iVerify) { this@verifyActionType.verifyActionType() }
    }

    override fun BridgeData.verifyCode(): String? {
        return with(iVerify) { this@verifyCode.verifyCode() }
    }

    override fun BridgeData.verifyDestUrl(): String {
        return with(iVerify) { this@verifyDestUrl.verifyDestUrl() }
    }

    override fun BridgeData.verifyFlag(): Boolean {
        return with(iVerify) { this@verifyFlag.verifyFlag() }
    }

    override fun BridgeData.verifyPhoneAreaCode(): String? {
        return with(iVerify) { this@verifyPhoneAreaCode.verifyPhoneAreaCode() }
    }

    override fun BridgeData.verifyPhoneNumber(): String? {
        return with(iVerify) { this@verifyPhoneNumber.verifyPhoneNumber() }
    }

    override fun BridgeData.verifySign(): String? {
        return with(iVerify) { this@verifySign.verifySign() }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating this action.
     * Creating the action on a thread without a Looper makes the constructor throw.
     */
    val handler = Handler()

}

/*
 * Handles the outer account changePassword route. If the invoking context is a BaseActivity and
 * the user is logged out with all four verify fields present, it checks whether the phone number
 * is registered. It then either opens the inner password page or shows a dialog that offers
 * registration; in every other case it opens the password page directly. Reading the verify
 * fields, checking registration and registering all come from the three delegate objects, and the
 * class keeps no fields of its own.
 */
package com.qualerel.android.module.account.profile

import android.view.View
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.login.RegisterServiceImpl
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.showToast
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
import com.qualerel.widget.dialog.CommonDialogFactory

@Router(project = "account", module = "changePassword", visibility = Visibility.OUTER)
@Interceptors(
    Interceptor(value = "password", name = "accountVerify")
)
/**
 * Kotlin interface delegation hands every IVerifyInterface, ProfileService and RegisterService
 * member to the named objects, which is how actEvent can call checkMobileRegisterStatus and
 * register without a receiver.
 */
class UpdatePasswordAction :
    IAction, IVerifyInterface<BridgeData> by BridgeDataVerifyInterfaceDelegate,
    ProfileService<BaseActivity> by ProfileServiceImpl,
    RegisterService<BaseActivity> by RegisterServiceImpl {

    private fun gotoUpdatePasswordPage(bridgeData: BridgeData, activity: BaseActivity) {
        // The whole incoming bundle is forwarded, so the verify fields and any other extras reach
        // the inner page as well.
        URLBridge.createInnerRouter("account", "password")
            .putExtras(bridgeData.bundle)
            .routeFromContext(activity)
    }

    /**
     * If the invoker context is not a BaseActivity, nothing happens at all.
     */
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        (invoker.context as? BaseActivity)?.run {
            // 已登录或缺少验证信息时直接进入修改密码页
            takeIf { !MemoryCache.Instance.isLogin() }?.run {
                val areaCode = bridgeData.verifyPhoneAreaCode()
                val phone = bridgeData.verifyPhoneNumber()
                val verifyCode = bridgeData.verifyCode()
                val signKey = bridgeData.verifySign()
                // The null checks sit inside a lambda, so the compiler cannot smart-cast here. The
                // !! at the call below asserts non-null and smart-casts these local vals, which
                // lets the nested register call use them without !!.
                takeIf { areaCode != null && phone != null && verifyCode != null && signKey != null }?.run {
                    // 验证手机号是否已注册
                    checkMobileRegisterStatus(areaCode!!, phone!!, verifyCode!!, signKey!!) {
                        isEnabled = false
                        // The cancel listener does nothing itself, and only the confirm listener
                        // starts registration with the same four values.
                        resultCallback = { _, _ ->
                            val onCancelClickListener = View.OnClickListener { return@OnClickListener }
                            val onConfirmClickListener =
                                View.OnClickListener {
                                    // The argument order here is signKey before verifyCode, which
                                    // differs from the checkMobileRegisterStatus call.
                                    register(
                                        areaCode,
                                        phone,
                                        signKey,
                                        verifyCode
                                    ) {
                                        // Saves the account, sets the last login type and removes
                                        // the stored third-party sign. commit() writes
                                        // synchronously, before the toast is shown.
                                        resultCallback = { _, it ->
                                            AccountUtil.saveLoginAccount(areaCode, it.mobile)
                                            AccountSharedPrefsUtils.getLoginPrefs().apply {
                                                putString("lastLoginType", "loginTypeDynamic")
                                                remove("login_third_sign")
                                                commit()
                                            }
                                            this@run.showToast("\u6ce8\u518c\u6210\u529f")
                                        }
                                        onSuccess = { _, _ ->
                                            this@run.showToast("\u6ce8\u518c\u5931\u8d25")
                                        }
                                        errorCallback = { _, it ->
                                            this@run.showToast(it)
                                        }
                                    }
                                }
                            CommonDialogFactory.createDialogWithListeners(
                                this@run, "\u8be5\u53f7\u7801\u672a\u6ce8\u518c\u4f1a\u5458,\u662f\u5426\u7acb\u5373\u6ce8\u518c?", "\u53d6\u6d88",
                                "\u7acb\u5373\u6ce8\u518c", onCancelClickListener, onConfirmClickListener
                            ).show()
                        }
                        // A successful check opens the password page with the original bridgeData.
                        onSuccess = {
                            gotoUpdatePasswordPage(bridgeData, this@run)
                        }
                        // The error message from the check is shown directly as a toast.
                        errorCallback = { _, it ->
                            this@run.showToast(it)
                        }
                    }
                }
            } ?: gotoUpdatePasswordPage(bridgeData, this)
        }
    }

}

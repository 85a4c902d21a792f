/*
 * Logs the user in with a fingerprint in place of a typed password. verifyFingerprint checks the
 * device through Fingerprint.checkState and, when fingerprints are supported and saved fingerprint
 * credentials exist, calls authenticateFingerprint. That method shows the shared promptDialog
 * while scanning and dismisses it on failure, error or success. On success it builds a
 * HomeLoginReqBody from the credentials in LoginDataStore and sends it with
 * sendRequestFromActivity. A parsed LoginData response goes to handleLoginData and the login type
 * is saved in the login prefs; the LoginService methods are delegated to LoginServiceImpl.
 */
package com.qualerel.android.module.account.policy

import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.base.BaseAccountActivity
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.entity.AccountParameter
import com.qualerel.android.module.account.entity.reqbody.HomeLoginReqBody
import com.qualerel.android.module.account.entity.resbody.LoginData
import com.qualerel.android.module.account.login.LoginServiceImpl
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.account.util.sendRequestFromActivity
import com.qualerel.biometric.Fingerprint
import com.qualerel.biometric.PromptDialog
import com.qualerel.crypto.Crypto
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.widget.dialog.CommonDialogFactory

/**
 * 登录方式：指纹登陆
 */
class FingerprintLoginPolicy(activity: BaseAccountActivity, view: View?)
    : LoginPolicy(activity, view), LoginService<BaseActivity> by LoginServiceImpl {

    companion object {
        /**
         * Written under "login_third_sign" in the login prefs after a successful fingerprint
         * login.
         */
        const val FINGERPRINT_LOGIN_TYPE = "101"
    }


    // 指纹
    private val fingerprint = Fingerprint.create(activity)
    /**
     * One instance is shared by the authentication callbacks, so failure, error and success can
     * close the dialog opened in onAuthenticateStart; onNoEnroll builds its own dialog instead.
     */
    private val promptDialog = PromptDialog(activity)

    /**
     * 初始化View
     */
    override fun initViews(view: View?) {

    }

    /**
     * 跳转到系统设置界面
     */
    private fun openSystemSettings() {
        // The new-task flag is set, and any failure to start the settings screen is swallowed so
        // the login screen stays open.
        Intent(Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).run {
            try {
                activity.startActivity(this)
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * 校验指纹
     */
    fun verifyFingerprint() {
        // Exactly one branch below shows feedback: no enrolled fingerprint, support available, or
        // no screen lock.
        fingerprint.checkState(object : Fingerprint.OnCallbackListener {

            override fun onNoEnroll() {
                PromptDialog(activity).also { d ->
                    d.setDialog("您的手机尚未录入指纹", "请先到系统“设置-指纹”里添加指纹，再开启指纹登录",
                            false, "取消", "去设置", null) { openSystemSettings() }
                    d.cancelable(false)
                    d.show()
                }
            }

            override fun onSupport() {

                // Support alone is not enough: fingerprint login needs credentials saved earlier,
                // otherwise the user is told to enable it after a normal login.
                if (LoginDataStore.hasFingerprintCredentials()) {
                    authenticateFingerprint()
                } else {
                    CommonDialogFactory.createSingleButtonDialogWithListener(activity, "您尚未在示例应用设置指纹登录功能，请在登录后去设置", "确定") { }.show()
                }
            }

            override fun onInSecurity() {
                CommonDialogFactory.createSingleButtonDialogWithListener(activity, "您的手机未设置锁屏密码，将无法使用指纹功能", "确定") { }.show()
            }
        })
    }

    /**
     * 进行指纹登录
     */
    fun authenticateFingerprint() {
        // Both checks are repeated because this method is public and can be called on its own; if
        // either fails it returns silently with no dialog.
        if (LoginDataStore.hasFingerprintCredentials() && fingerprint.isFingerprintReady()) {
            fingerprint.callFingerPrint(object : Fingerprint.IFingerprintResultListener {
                override fun onAuthenticateStart() {
                    promptDialog.also { d ->
                        d.setDialog(null, "请验证指纹以进行登录", true, "取消", null, fingerprint::cancel, null)
                        d.cancelable(false)
                        d.show()
                    }
                }

                override fun onAuthenticateFailed() {
                    // Closing is skipped when the activity is finishing or the dialog is hidden;
                    // the same dialog is then shown again with a retry title, and its button
                    // cancels scanning.
                    promptDialog.takeIf { activity != null && !activity.isFinishing && promptDialog.isShowing }?.cancel()
                    promptDialog.also { d ->
                        d.setDialog("请再试一次", "请验证指纹以进行登录", true, "使用其他方式进行登录", null, { fingerprint.cancel() })
                        d.cancelable(false)
                        d.show()
                    }
                }

                override fun onAuthenticateHelp(helpMsgId: Int, helpString: CharSequence?) {
                    // Empty or null help text from the sensor is ignored instead of showing a
                    // blank toast.
                    if (!TextUtils.isEmpty(helpString)) {
                        activity?.showToast("$helpString")
                    }
                }

                override fun onAuthenticateError(errMsgId: Int, errString: CharSequence?) {
                    // Scanning is stopped before the dialog is removed, so no further callbacks
                    // arrive for this attempt.
                    fingerprint.stop()
                    promptDialog.takeIf { activity != null && !activity.isFinishing && promptDialog.isShowing }?.cancel()

                    // codes up to 5 (cancellation) are not shown
                    if (errMsgId > 5) {
                        activity?.showToast("$errString")
                    }
                }

                override fun onAuthenticateSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                    promptDialog.takeIf { activity != null && !activity.isFinishing && promptDialog.isShowing }?.cancel()
                    // 指纹登陆成功需要访问接口
                    HomeLoginReqBody().also { body ->
                        body.loginName = LoginDataStore.getLoginNameFingerprint()
                        // The saved fingerprint password is encrypted with Crypto and then
                        // Base64-encoded into a String for the request body.
                        body.password = String(Base64.encode(Crypto.encrypt(LoginDataStore.getPasswordFingerprint())))
                        body.isUserLogin = "0"
                        body.memberIdNew = LoginDataStore.getMemberIdNew()
                        // Falls back to "0" when no versionNo has been stored.
                        body.versionNo = AccountSharedPrefsUtils.getLoginPrefs().getString("versionNo", "0")
                    }.let {
                        activity.sendRequestFromActivity({
                            createRequester(AccountParameter.HOME_LOGIN_V2, it, LoginData::class.java)
                        }, successBlock = { r: JsonResponse, info ->
                            (r.preParseResponseBody as LoginData?)?.let { l ->
                                activity.showToast("登录成功")
                                // Runs only when the response body was parsed into a non-null
                                // LoginData; a null body gives no toast and no login handling.
                                handleLoginData(info.serviceName, l)
                                AccountSharedPrefsUtils.getLoginPrefs().run {
                                    putString("login_third_sign", FINGERPRINT_LOGIN_TYPE)
                                    // commit writes synchronously, so the login type is stored
                                    // before this block returns.
                                    commit()
                                }
                            }
                        }, bizErrorBlock = { _, _ ->
                            CommonDialogFactory.createSingleButtonDialogWithListener(activity, "指纹登录失败了，可能是由于您修改了账号或密码造成的，请使用手机号重新登录", "确定", null).show()
                        }, errorBlock = { e, _ ->
                            activity.showToast(e.desc)
                        }, canceledBlock = {
                            activity.showToast("登录取消")
                        })
                    }
                }
            })
        }
    }

    /**
     * Clicks do nothing here; login starts only when verifyFingerprint or authenticateFingerprint
     * is called.
     */
    override fun onClick(v: View?) {
    }
}

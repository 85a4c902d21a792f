/*
 * Runs the screen where a user types an SMS code for a phone number passed in the launching
 * intent, then logs in with it or is offered registration. The SMS, login, register, header and
 * tracking operations are delegated, and each call takes a builder lambda that sets its result and
 * error callbacks. onCreate reads the extras, wires the code input and the resend button, and
 * starts a 59-second countdown that keeps resend disabled. A completed code goes through checkSMS,
 * whose sign then feeds dynamicLogin or register. finish hands the remaining countdown and the
 * number back to the caller as a result.
 */
package com.qualerel.android.module.account.policy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.base.BaseAccountActivity
import com.qualerel.android.module.account.login.LoginServiceImpl
import com.qualerel.android.module.account.login.RegisterServiceImpl
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.service.RegisterService
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.track.VerificationCodeWritePageTrack
import com.qualerel.android.module.account.track.VerificationCodeWritePageTrackImpl
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.showToast
import com.qualerel.android.module.account.verify.AccountHeaderImpl
import com.qualerel.android.module.account.verify.IAccountHeader
import com.qualerel.android.module.account.verify.SMSServiceImpl
import com.qualerel.android.module.account.verify.VerificationCodeWidget
import com.qualerel.android.module.account.verify.VerifyBridge
import com.qualerel.immersion.ImmersionBar
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.urlroute.URLBridge
import com.qualerel.widget.dialog.CommonDialogFactory
import com.qualerel.widget.vc.VCEditText

/**
 * Each delegated interface is backed by a singleton object, so the SMS, login, register and
 * tracking calls made below are forwarded to those objects.
 */
@NBSInstrumented
class VerificationCodeWriteActivity : BaseAccountActivity(),
        IAccountHeader<BaseActivity> by AccountHeaderImpl,
        SMSService<BaseActivity> by SMSServiceImpl,
        LoginService<BaseActivity> by LoginServiceImpl,
        RegisterService<BaseActivity> by RegisterServiceImpl,
        VerificationCodeWritePageTrack<Context> by VerificationCodeWritePageTrackImpl {

    /**
     * Set from the areaCode and phoneNumber extras in onCreate. finish checks isInitialized
     * because an early finish leaves them unset.
     */
    lateinit var mAreaCode: String
    lateinit var mPhoneNumber: String

    private lateinit var mTvInfo: TextView
    private lateinit var mTvSend: TextView
    private lateinit var mVCEditText: VCEditText

    // 当前剩余倒计时时间
    private var mCountDownMillis: Long = 59000

    /**
     * The one timer for the resend lockout runs 59000 ms in 1000 ms ticks. onCreate and
     * handleSMSSendSuccess start it, and onDestroy cancels it.
     */
    private val mReportedCountDown = object : CountDownTimer(59000, 1000) {
        override fun onFinish() {
            // Zero marks the lockout as over, which also stops finish from returning a result.
            mCountDownMillis = 0
            mTvSend.isEnabled = true
            mTvSend.setText(R.string.account_obtain_verification_code)
            mTvSend.setTextColor(resources.getColor(R.color.account_vc_obtain))
        }

        override fun onTick(millisUntilFinished: Long) {
            mCountDownMillis = millisUntilFinished
            // Rounds the remaining seconds up for display: 58995 ms gives 58 + 1 = 59, and 999 ms
            // gives 0 + 1 = 1, so the label never shows 0 while ticking.
            mTvSend.text = (millisUntilFinished / 1000 + 1).toString() + getString(R.string.account_verify_code_second_after)
            mTvSend.setTextColor(resources.getColor(R.color.account_vc_forbidden))
        }
    }

    override fun finish() {
        // 倒计时未结束时，把剩余时间和号码回传给上一页
        if (mCountDownMillis > 0 && ::mAreaCode.isInitialized && ::mPhoneNumber.isInitialized) {
            // A result is returned as RESULT_OK only while time remains. After onFinish, or when
            // the extras were missing, no result is set here.
            val intent = Intent().apply {
                putExtra("countDownTime", mCountDownMillis)
                putExtra("areaCode", mAreaCode)
                putExtra("phoneNumber", mPhoneNumber)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_verification_code_write)

        ImmersionBar.with(this)
                .setTransparentNavigation(true)
                .setFitStatusBar(true)
                .reset()

        bindLayout()

        // Views are looked up before the extras check, so onDestroy can still reference
        // mVCEditText when the page finishes early.
        mTvInfo = findViewById(R.id.tv_info)
        mTvSend = findViewById(R.id.tv_send)
        mVCEditText = findViewById(R.id.vc_input)

        val areaCode = intent.getStringExtra("areaCode")
        val phoneNumber = intent.getStringExtra("phoneNumber")

        // Both extras are required. Without either one, the page shows a toast and finishes before
        // the timer starts or any listener is attached.
        if (areaCode == null || phoneNumber == null) {
            showToast("非法访问")
            finish()
            return
        }

        mAreaCode = areaCode
        mPhoneNumber = phoneNumber

        // When the code is fully entered, it is checked for the login scene. A passing check
        // yields a sign that login uses together with the same code. A failing check records
        // result 0 and shows the message as a toast.
        mVCEditText.setInputCompletedListener { code ->
            trackAutoLogin()
            checkSMS("login", mAreaCode, mPhoneNumber, code) {
                isEnabled = false
                resultCallback = { _, it ->
                    login(it.sign, code)
                }
                errorCallback = { _, it ->
                    trackResultLogin(0)
                    showToast(it)
                }
            }
        }

        // Tapping resend only records the click and calls openSlideVerify. The SMS itself is sent
        // from onActivityResult when request code 88 comes back.
        mTvSend.setOnClickListener {
            trackClickResendVerificationCode()
            with(VerifyBridge) { openSlideVerify() }
        }
        mTvInfo.text = " +$mAreaCode $mPhoneNumber"

        // Resend stays disabled until the countdown's onFinish re-enables it.
        mTvSend.isEnabled = false
        InputMethodHelper.showSoftInputWithDefaultDelay(mVCEditText)

        mReportedCountDown.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so no further tick updates mTvSend after the activity is destroyed.
        mReportedCountDown.cancel()
        InputMethodHelper.hideSoftInput(mVCEditText)
    }

    override fun onBackPressed() {
        val text = mVCEditText.text
        // Once any code text is entered, back leaves at once. Only an empty input gets the confirm
        // dialog, whose leave button calls finish, so the countdown result is still returned.
        if (!text.isNullOrEmpty()) {
            super.onBackPressed()
            return
        }

        // 尚未输入验证码时，离开前需确认
        CommonDialogFactory.createDialogWithListeners(this, "验证码发送可能略有延迟，确定现在离开吗？", "取消", "立即离开", View.OnClickListener {

        }, View.OnClickListener {
            finish()
        }).show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 88 expects a JSON string under the result extra. Null data or a null
            // parsed entry sends nothing. Otherwise the entry's token and type go to sendSMS for
            // the login scene.
            88 -> {
                if (data != null) {
                    val entry = JsonHelper.getInstance().fromJson(data.getStringExtra("result"), VerificationCodeWidget.VerificationEntry::class.java)
                    if (entry != null) {
                        sendSMS("login", mAreaCode, mPhoneNumber, entry.token, entry.type) {
                            resultCallback = { _, _ ->
                                handleSMSSendSuccess()
                            }
                            errorCallback = { _, it ->
                                showErrorAlert(it)
                            }
                        }
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Resets the page for a fresh send: resend is disabled, the input is cleared, the countdown
     * starts again and the keyboard is shown.
     */
    private fun handleSMSSendSuccess() {
        mTvSend.isEnabled = false
        mVCEditText.setText(null)
        showToast("验证码已发送")
        mReportedCountDown.start()
        InputMethodHelper.showSoftInputWithDefaultDelay(mVCEditText)
    }

    /**
     * Asks before registering. Registering reuses the sign and code already checked. On a result
     * it stores the account and the dynamic login type as login does, but it does not finish the
     * page.
     */
    private fun handleUnRegister(sign: String, code: String) {
        CommonDialogFactory.createDialogWithListeners(
                this,
                "该号码未注册会员,是否立即注册?",
                "取消",
                "立即注册",
                View.OnClickListener {

                },
                View.OnClickListener {
                    register(mAreaCode, mPhoneNumber, sign, code) {
                        resultCallback = { _, _ ->
                            AccountUtil.saveLoginAccount(mAreaCode, mPhoneNumber)
                            val prefs = AccountSharedPrefsUtils.getLoginPrefs()
                            prefs.putString("lastLoginType", "loginTypeDynamic")
                            prefs.remove("login_third_sign")
                            prefs.commit()
                            showToast("注册成功")
                        }
                        onSuccess = { _, _ ->
                            showErrorAlert("注册失败")
                        }
                        errorCallback = { _, it ->
                            showErrorAlert(it)
                        }
                    }
                }
        ).show()
    }

    private fun login(sign: String, code: String) {
        dynamicLogin(mAreaCode, mPhoneNumber, sign, code) {
            // On success this records result 1, saves the number, marks the last login type as
            // dynamic and drops any stored third-party sign. commit writes synchronously, so this
            // is persisted before the page finishes.
            resultCallback = { _, _ ->
                trackResultLogin(1)
                AccountUtil.saveLoginAccount(mAreaCode, mPhoneNumber)
                val prefs = AccountSharedPrefsUtils.getLoginPrefs()
                prefs.putString("lastLoginType", "loginTypeDynamic")
                prefs.remove("login_third_sign")
                prefs.commit()
                showToast("登录成功")
                finish()
            }
            // The onStart slot records result -1 and offers registration through handleUnRegister
            // with the same sign and code.
            onStart = {
                trackResultLogin(-1)
                handleUnRegister(sign, code)
            }
            // The onFailure slot routes to the URL it receives and closes this page.
            onFailure = { _, it ->
                URLBridge.createOuterRouter(it).routeFromContext(this@VerificationCodeWriteActivity)
                finish()
            }
            // The onSuccess slot shows an upgrade prompt. Only pressing its button routes to the
            // URL and finishes.
            onSuccess = { _, url ->
                CommonDialogFactory.createSingleButtonDialogWithListener(this@VerificationCodeWriteActivity, "当前登录环境存在安全风险，请先将App升级至最新版本。", "一键升级") {
                    URLBridge.createOuterRouter(url).routeFromContext(this@VerificationCodeWriteActivity)
                    finish()
                }.show()
            }
            // Remaining errors record result 0 and show the message in a single-button dialog.
            errorCallback = { _, it ->
                trackResultLogin(0)
                showErrorAlert(it)
            }
        }
    }

    /**
     * Shared by the send, login and register error paths. The message is passed through as given,
     * and may be null.
     */
    private fun showErrorAlert(message: String?) {
        CommonDialogFactory.createSingleButtonDialog(this, message, "知道了").show()
    }
}

/*
 * Shows a half-screen login where a guest enters an area code and mobile number, passes a slide
 * check, gets an SMS code and logs in with that code. onCreate binds the views and click
 * listeners. The send click opens the slide check when the number is valid, and its answer arrives
 * in onActivityResult, which calls sendSMS. The login click, once the privacy box is checked, goes
 * to VerifyBridge.doLogin, and login checks the typed code and then calls dynamicLogin with its
 * callbacks. Sending and login are delegated to SMSServiceImpl and LoginServiceImpl. onDestroy
 * stops the countdown and gives up the home dialog slot.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.LoginActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.login.LoginServiceImpl
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.util.AccountConstants
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.AreaCodeHelper
import com.qualerel.android.module.account.verify.SMSServiceImpl
import com.qualerel.android.module.account.verify.VerificationCodeWidget
import com.qualerel.android.module.account.verify.VerifyBridge
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText
import com.qualerel.android.module.homepage.view.dialog.HomeDialogController
import com.qualerel.dialog.showAlert
import com.qualerel.dialog.showPrompt
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.widget.edittext.AutoClearEditText

/**
 * 游客模式半屏登录: the number, the code sent to it and the login by code. The home sends a guest
 * here (account/loginHalf, request 10020); a number that is no member is offered registration.
 */
@Router(module = "loginHalf", project = "account", visibility = Visibility.OUTER)
class HalfScreenLoginActivity : BaseActivity(), HalfScreenLoginTrack,
    SMSService<BaseActivity> by SMSServiceImpl,
    LoginService<BaseActivity> by LoginServiceImpl {

    /**
     * These lateinit views are assigned in onCreate, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInputMobile: AutoClearEditText
    lateinit var mInputVerifyCode: EditText
    lateinit var mTvVerifyCodeSend: TextView
    lateinit var mCbPrivacy: CheckBox
    /**
     * Holds the chosen country and area code and wraps the mobile input; sendSMS reads its
     * areaCode and mobile.
     */
    lateinit var mAreaCodeHelper: AreaCodeHelper
    /**
     * Built with the activity at construction and cancelled in onDestroy, so a running countdown
     * stops with the activity.
     */
    val mCountDownTimer = HalfScreenLoginCountDownTimer(this)
    /**
     * Nullable because the safe cast gives null when the service is not an InputMethodManager.
     */
    var inputMethodManager: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, which otherwise find no
        // views.
        setContentView(R.layout.hlog10_half_screen_login)
        trackPageShow()
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        mInputMobile = findViewById(R.id.hlog10_mobile_input)
        mInputVerifyCode = findViewById(R.id.hlog10_code_input)
        mTvVerifyCodeSend = findViewById(R.id.hlog10_code_send)
        mCbPrivacy = findViewById(R.id.hlog10_privacy_check)
        val areaCodeView = findViewById<TextView>(R.id.hlog10_area_code)
        mAreaCodeHelper = AreaCodeHelper(this, LoginMobileDivideEditText(mInputMobile), areaCodeView)
        // Sets the default country before any click, so areaCode has a value even when the country
        // list is never opened.
        mAreaCodeHelper.setCountry(AreaCodeHelper.DEFAULT_COUNTRY_NAME, AreaCodeHelper.DEFAULT_COUNTRY_CODE)

        areaCodeView.setOnClickListener {
            trackAreaCodeClick()
            mAreaCodeHelper.openCountryList()
        }
        mTvVerifyCodeSend.setOnClickListener {
            trackSendCodeClick()
            // The slide check opens only for a valid number; otherwise MobileFocusAction runs, the
            // same action onCreate ends with.
            if (mAreaCodeHelper.checkMobileValid()) {
                with(VerifyBridge) { openSlideVerify() }
            } else {
                MobileFocusAction(this)()
            }
        }
        findViewById<View>(R.id.hlog10_login).setOnClickListener {
            // With the privacy box unchecked, the login click runs ShowPrivacyAction instead of
            // logging in.
            if (mCbPrivacy.isChecked) VerifyBridge.doLogin(this) else ShowPrivacyAction(this)()
        }
        mCbPrivacy.setOnClickListener { trackProtocolCheckClick() }
        findViewById<TextView>(R.id.hlog10_privacy_text).apply {
            text = privacyText("我已阅读并同意")
            PrivacyTextStyler(this)
        }
        findViewById<View>(R.id.hlog10_close).setOnClickListener {
            trackCloseClick()
            // callResult(0) sets RESULT_CANCELED before finish, so the caller sees the close as no
            // login.
            callResult(0)
            finish()
        }
        findViewById<View>(R.id.hlog10_problem).setOnClickListener {
            trackProblemClick()
            // The answer comes back under REQUEST_QUESTION, and onActivityResult reads its isGuest
            // extra.
            startActivityForResult(Intent(this, LoginQuestionActivity::class.java), REQUEST_QUESTION)
        }
        MobileFocusAction(this)()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Needs RESULT_OK and data. A missing extra keeps the current value, so an answer with
            // only countryCode changes the code and keeps the name.
            AreaCodeHelper.COUNTRY_LIST_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK && data != null) {
                mAreaCodeHelper.setCountry(
                    data.getStringExtra("countryName") ?: mAreaCodeHelper.countryName,
                    data.getStringExtra("countryCode") ?: mAreaCodeHelper.areaCode
                )
            }
            // The slide check's token and type come back; the code is sent with them.
            VerifyBridge.JUMP_CODE_WEB_MODAL -> {
                // A null or unreadable result ends here and no SMS is sent.
                val entry = JsonHelper.getInstance().fromJson(
                    data?.getStringExtra("result"), VerificationCodeWidget.VerificationEntry::class.java
                ) ?: return
                // Uses the "login" purpose, which checkSMS in login repeats, with the current area
                // code and number plus the slide check's token and type.
                sendSMS("login", mAreaCodeHelper.areaCode, mAreaCodeHelper.mobile, entry.token, entry.type) {
                    resultCallback = HalfScreenLoginCodeSent(this@HalfScreenLoginActivity)
                    errorCallback = HalfScreenLoginCodeSendFailed
                }
            }
            // 遇到问题: going on as a guest closes the login.
            REQUEST_QUESTION -> if (data?.getBooleanExtra("isGuest", false) == true) {
                // A guest answer is treated like the close button: canceled result, then finish.
                callResult(0)
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so the timer no longer runs once the activity is gone.
        mCountDownTimer.cancel()
        // The home kept the first place of its dialog queue for this login.
        HomeDialogController.giveUp(HomeDialogController.KEY_LOGIN)
        super.onDestroy()
    }

    /**
     * Checks the code typed for the number, then logs in by code with the sign the check gives.
     */
    fun login(countryCode: String, phoneNumber: String) {
        // Trimmed so surrounding spaces are not sent: " 123456 " is checked as "123456".
        val code = mInputVerifyCode.text.toString().trim()
        // The configurer's lambda receives the sign and code from the check, and the login uses
        // those rather than the text field.
        checkSMS("login", countryCode, phoneNumber, code, CheckSmsTaskConfigurer(code) { sign, verifyCode ->
            dynamicLogin(countryCode, phoneNumber, sign, verifyCode) {
                resultCallback = LoginSuccessAction(this@HalfScreenLoginActivity, countryCode, phoneNumber)
                // The unregistered-number dialog receives the checked sign and code, so
                // registration can go on without another SMS, and it reports errors through
                // showErrorAlert.
                onStart = HalfScreenLoginUnregisteredDialog(this@HalfScreenLoginActivity, countryCode, phoneNumber, sign, verifyCode, ::showErrorAlert)
                onFailure = HalfScreenLoginFinishClick
                onSuccess = HalfScreenLoginForceUpgrade(this@HalfScreenLoginActivity)
                // Login errors go to the same alert as the dialog's errors.
                errorCallback = HalfScreenLoginErrorHandler(::showErrorAlert)
            }
        })
    }

    /**
     * Keeps the number as the last login by code and tells the app that the member logged in.
     */
    fun handleLoginSuccess(areaCode: String, phoneNumber: String) {
        // Saves the area code and number as the last login account, then marks the login type as
        // dynamic.
        AccountUtil.saveLoginAccount(areaCode, phoneNumber)
        AccountSharedPrefsUtils.getLoginPrefs().run {
            putString("lastLoginType", LoginActivity.LOGIN_TYPE_DYNAMIC)
            // Removing login_third_sign stops the login from counting as third-party.
            remove("login_third_sign")
            commit()
        }
        // setPackage limits both broadcasts to this app's own receivers.
        sendBroadcast(Intent(AccountConstants.LOGIN_ACTION).setPackage(packageName))
        sendBroadcast(Intent("action.query.info").setPackage(packageName))
    }

    /** 1: logged in. */
    fun callResult(result: Int) {
        // Only 1 gives RESULT_OK; 0 or any other value gives RESULT_CANCELED.
        setResult(if (result == 1) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }

    fun showPrivacy(block: () -> Unit) {
        trackHeGuiPrivacyShow()
        // The agree click receives block, which is the action that was waiting for consent.
        showPrompt {
            setTitle("服务协议及隐私政策")
            setMessage(privacyText("为了更好地保障您的合法权益，请您先阅读并同意"), PrivacyTextStyler)
            setNegativeButton("不同意", PrivacyDisagreeClick(this@HalfScreenLoginActivity))
            setPositiveButton("同意", PrivacyAgreeClick(this@HalfScreenLoginActivity, block))
        }
    }

    private fun showErrorAlert(message: String) {
        showAlert(HalfScreenLoginErrorAlert(message))
    }

    /** The prefix and the two agreements, each a link that opens its page. */
    private fun privacyText(prefix: String): CharSequence {
        val privacy = listOf(
            "《用户协议》" to "https://h5.example/actgateway/act_csr/fc70291a3ffde12010ccf96469c00b88",
            "《隐私政策》" to "https://h5.example/actgateway/act_csr/67772741358be6846d09cf896849f036"
        )
        // joinToString puts the prefix first and "及" between the titles, giving for example
        // "我已阅读并同意《用户协议》及《隐私政策》".
        val text = privacy.joinToString("及", prefix) { it.first }
        return SpannableString(text).apply {
            privacy.forEach { (title, link) ->
                val start = text.indexOf(title)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the agreement's page in the app's web route, passing the link as
                        // the url extra.
                        URLBridge.createInnerRouter("web", "main")
                            .putExtras(Bundle().apply { putString("url", link) })
                            .routeFromContext(this@HalfScreenLoginActivity)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps the link color from resources and drops the underline that
                        // ClickableSpan draws by default.
                        ds.color = ContextCompat.getColor(this@HalfScreenLoginActivity, R.color.account_vc_obtain)
                        ds.isUnderlineText = false
                    }
                }, start, start + title.length, 0)
            }
        }
    }

    // The dialogs' track calls, in the form they make them.
    fun trackUnregisterDialogShow(activity: BaseActivity) = activity.trackUnregisterDialogShow()

    /**
     * Each of these four calls forwards to the track method of the activity passed in, not of this
     * one.
     */
    fun trackUnregisterDialogClick(activity: BaseActivity, button: String) = activity.trackUnregisterDialogClick(button)

    fun trackForceUpgradeDialogShow(activity: BaseActivity) = activity.trackForceUpgradeDialogShow()

    fun trackForceUpgradeDialogClick(activity: BaseActivity, button: String) = activity.trackForceUpgradeDialogClick(button)

    companion object {
        // Must differ from COUNTRY_LIST_REQUEST_CODE and JUMP_CODE_WEB_MODAL, because
        // onActivityResult takes the first branch that matches.
        private const val REQUEST_QUESTION = 10
    }
}

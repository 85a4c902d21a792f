/*
 * Runs a screen where the user enters a mobile number and an SMS code, and passes the verified
 * number and a returned sign to the subclass's onNext. onCreate reads the bundle, records the page
 * view and binds the views, then lets handleData decide whether listeners are wired or the page
 * closes. Tapping send checks canSendSms and opens a slide verification web modal. Its result
 * returns through onActivityResult and triggers sendSMS, and a successful send starts a countdown
 * that blocks resending. Confirm calls checkSMS with the same sendSmsAction, and a successful
 * check hands its sign to onNext.
 */
package com.qualerel.android.module.account.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.base.BaseAccountActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.android.module.account.util.JsonObject
import com.qualerel.android.module.account.util.dialPhone
import com.qualerel.android.module.account.verify.SMSServiceImpl
import com.qualerel.android.module.account.verify.VerificationCodeWidget
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.immersion.ImmersionBar
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.utils.string.style.StringFormatUtils
import com.qualerel.widget.edittext.AutoClearEditText

/**
 * SMS sending and checking are delegated to SMSServiceImpl; subclasses supply the number, area
 * code, data check, extra UI setup and tracking calls.
 */
abstract class ModifyMobileActivity : BaseAccountActivity(), SMSService<BaseActivity> by SMSServiceImpl, ModifyMobileTrack {

    companion object {
        const val SEND_SMS_ACTION = "send_sms_action"
        private const val REQUEST_CODE_VERIFICATION = 88
        /**
         * With a 1000 ms tick, onTick shows whole seconds rounded up, e.g. 58400 ms left gives
         * 58400/1000+1 = 59S.
         */
        private const val TIME_COUNT_DOWN = 59000L
        private const val TIME_COUNT_DOWN_INTERVAL = 1000L

        const val BUTTON_TEXT_BUNDLE = "button_text_bundle"
        const val TITLE_BUNDLE = "title_bundle"
        const val TOP_TIP_BUNDLE = "top_tip_bundle"

        const val NEXT_ACTION_URL = "next_action_url"

        /**
         * 处理数据异常
         */
        const val TYPE_HANDLE_DATA_ERROR = 16

        /**
         * 处理数据异常时关闭页面
         */
        const val TYPE_HANDLE_DATA_ERROR_WITH_EXIT = 17

        /**
         * 正常处理数据
         */
        const val TYPE_HANDLE_DATA_SUCCESS = 0
        const val IS_EMAIL_TRACK_MODE = "is_email_track_mode"
    }


    abstract fun canSendSms(): Boolean
    abstract fun configUI()
    abstract fun handleData(): Int
    abstract fun phoneNumber(): String
    abstract fun areaCode(): String
    abstract fun submitCodeButtonClickTrack()
    abstract fun onNext(areaCode: String, phoneNumber: String, code: String, sign: String)
    lateinit var mImageBack: ImageView
    lateinit var mTextTitle: TextView
    lateinit var mTextSubTitle: TextView
    lateinit var mTextLabelMobile: TextView
    lateinit var mEditPhoneNumber: AutoClearEditText
    lateinit var mTextLabelCode: TextView
    lateinit var mEditCode: EditText
    lateinit var mTextSendCode: TextView
    lateinit var mButtonConfirm: Button
    lateinit var mTextTips: TextView
    /**
     * Passed as the action to both sendSMS and checkSMS; nothing in this class assigns it, so it
     * stays empty unless a subclass sets it.
     */
    var sendSmsAction = ""
    /**
     * One timer is shared by every successful send; onFinish re-enables the send text and restores
     * its label, and onDestroy cancels it.
     */
    private val mReportedCountDown = object : CountDownTimer(TIME_COUNT_DOWN, TIME_COUNT_DOWN_INTERVAL) {
        override fun onFinish() {
            mTextSendCode.isEnabled = true
            mTextSendCode.text = "获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {
            mTextSendCode.text = "${millisUntilFinished / 1000 + 1}S可重发"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_modify_mobile)
        ImmersionBar.with(this).setTransparentNavigation(true).setFitStatusBar(true).reset()
        // initBundle and trackLocalPageShow run before initView, so the lateinit views are not yet
        // assigned there; handleData runs after initView and may use them.
        initBundle()
        trackLocalPageShow()
        initView()
        initData {
            initConfig()
        }
    }

    /**
     * Runs only when handleData returns TYPE_HANDLE_DATA_SUCCESS, so on other results no click or
     * text listeners exist.
     */
    private fun initConfig() {
        mImageBack.setOnClickListener { finish() }

        mTextSendCode.setOnClickListener {
            if (canSendSms()) {
                getCodeButtonClickTrack()
                showSlideVerifyCode()
            } else {
                showToast("请输入正确的手机号码")
            }
        }

        mButtonConfirm.setOnClickListener {
            submitCodeButtonClickTrack()
            // Area code, number and code are read at click time and reused unchanged in onNext.
            requestCheckCode(areaCode(), phoneNumber(), verifyCode())
        }
        mEditPhoneNumber.addTextChangedListener(mTextWatcher)
        mEditCode.addTextChangedListener(mTextWatcher)

        val customPhoneNumber = resources.getString(R.string.account_custom_phone_number)
        // colorMatches colours the customer phone number inside the tips text; a tap anywhere on
        // the tips dials that number.
        mTextTips.text = StringFormatUtils.colorMatches(resources.getString(R.string.account_custom_verify_code_tips), customPhoneNumber, resources.getColor(R.color.account_phone_number_link))
        mTextTips.setOnClickListener {
            dialPhone(customPhoneNumber)
        }
        configUI()
    }

    /**
     * TYPE_HANDLE_DATA_ERROR leaves the page open without listeners,
     * TYPE_HANDLE_DATA_ERROR_WITH_EXIT closes it, and any other value also does nothing.
     */
    private fun initData(block: () -> Unit) {
        when (handleData()) {
            TYPE_HANDLE_DATA_ERROR -> {
            }
            TYPE_HANDLE_DATA_ERROR_WITH_EXIT -> {
                finish()
            }
            TYPE_HANDLE_DATA_SUCCESS -> {
                block()
            }
        }
    }

    private fun initView() {
        mImageBack = findViewById(R.id.img_back)
        mTextTitle = findViewById(R.id.tv_title)
        mTextSubTitle = findViewById(R.id.tv_sub_title)
        mTextLabelMobile = findViewById(R.id.tv_label_mobile)
        mEditPhoneNumber = findViewById(R.id.edit_mobile)
        mTextLabelCode = findViewById(R.id.tv_label_code)
        mEditCode = findViewById(R.id.edit_code)
        mTextSendCode = findViewById(R.id.tv_send_code)
        mButtonConfirm = findViewById(R.id.btn_confirm)
        mTextTips = findViewById(R.id.tv_tips)
    }

    /**
     * Surrounding whitespace is trimmed before the code is checked.
     */
    private fun verifyCode() = mEditCode.text.toString().trim()

    private fun requestCheckCode(areaCode: String, phoneNumber: String, code: String) {
        checkSMS(sendSmsAction, areaCode, phoneNumber, code) {
            isEnabled = false
            // The sign from the check result goes to onNext together with the values captured when
            // confirm was tapped; errors only show a toast.
            resultCallback = { _, it -> onNext(areaCode, phoneNumber, code, it.sign) }
            errorCallback = { _, message -> showToast(message) }
        }
    }


    /**
     * The token and type come from the slide verification result parsed in onActivityResult.
     */
    private fun requestSendCode(areaCode: String, mobile: String, entry: VerificationCodeWidget.VerificationEntry) {
        // On success, resending is disabled, any old code is cleared, the countdown starts and the
        // keyboard opens on the code field.
        fun handleSuccess() {
            mTextSendCode.isEnabled = false
            mEditCode.text = null
            mReportedCountDown.start()
            InputMethodHelper.showSoftInputWithDefaultDelay(mEditCode)
            showToast("验证码已发送")
        }

        sendSMS(sendSmsAction, areaCode, mobile, entry.token, entry.type) {
            resultCallback = { _, _ -> handleSuccess() }
            errorCallback = { _, message -> showToast(message) }
        }
    }

    /**
     * Shared by both fields; confirm is enabled only while both are non-empty, with no format
     * check on either.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            mButtonConfirm.isEnabled = mEditCode.text.isNotEmpty() && mEditPhoneNumber.text.isNotEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private fun showSlideVerifyCode() {
        // Falls back to the fixed URL both when the setting is null and when it is an empty
        // string.
        var url = SettingUtil.getInstance().copyWritingList.slideVerifyUrl.url ?: "https://app.travel.example/lion/auth"
        if (TextUtils.isEmpty(url)) {
            url = "https://app.travel.example/lion/auth"
        }
        val bundle = Bundle()
        bundle.putString("url", url)
        URLBridge.createInnerRouter("web", "modal")
            .setJumpCode(REQUEST_CODE_VERIFICATION)
            .putExtras(bundle)
            .routeFromContext(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_VERIFICATION -> {
                // The JSON in the "result" extra is parsed into a VerificationEntry; when data is
                // null nothing is sent, and the number is read again at this moment.
                data?.let { JsonHelper.getInstance().fromJson(it.getStringExtra("result"), VerificationCodeWidget.VerificationEntry::class.java) }?.let {
                    requestSendCode(areaCode(), phoneNumber(), it)
                }
            }
        }
    }

    /**
     * A null url routes to the fixed default page.
     */
    fun gotoCustomHelperPage(url: String? = null) {
        URLBridge.createOuterRouter(url
                ?: "travelclient://react/page?projectId=112001").routeFromContext(this)
    }

    override fun onDestroy() {
        // The timer is cancelled before super so its callbacks stop updating views of a destroyed
        // screen.
        mReportedCountDown.cancel()
        super.onDestroy()
    }

    abstract fun initBundle()
    abstract fun trackLocalPageShow()
    abstract fun getCodeButtonClickTrack()

    /**
     * 从 Intent 中读取手机号信息
     */
    fun Intent.getMobileEntry(): ProfileService.MobileEntry? = getStringExtra("mobile_entry")?.let { with(JsonObject) { it.fromJson(ProfileService.MobileEntry::class.java) } }

    /**
     * 将手机号信息存入 Bundle
     */
    fun Bundle.putMobileEntry(entry: ProfileService.MobileEntry): Bundle = apply { putString("mobile_entry", with(JsonObject) { entry.toJson() }) }
}

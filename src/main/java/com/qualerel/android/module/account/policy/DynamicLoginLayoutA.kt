/*
 * Drives a phone-number login screen that sends an SMS code and shows a resend countdown. Tapping
 * the obtain button tracks the click and starts verification. Request code 88 comes back with a
 * JSON entry whose token and type are passed to sendSMS, and success opens
 * VerificationCodeWriteActivity under request code 188. When 188 returns, either the login
 * finishes or the returned countdown disables the button until it runs out. The text watcher and
 * updateArea share timer, sentPhoneNumber and phoneChanged, so they can cancel that countdown when
 * the number or area changes.
 */
package com.qualerel.android.module.account.policy

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.LoginActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.android.module.account.track.DynamicLoginPageATrack
import com.qualerel.android.module.account.track.DynamicLoginPageATrackImpl
import com.qualerel.android.module.account.util.showToast
import com.qualerel.android.module.account.verify.SMSServiceImpl
import com.qualerel.android.module.account.verify.VerificationCodeWidget
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText
import com.qualerel.lib.core.encode.json.JsonHelper

/**
 * The SMS sending and click tracking called on activity come from delegation to SMSServiceImpl and
 * DynamicLoginPageATrackImpl.
 */
class DynamicLoginLayoutA(activity: LoginActivity, view: View) :
    DynamicLoginPolicy(
        activity, view,
        view.findViewById(R.id.ll_dynamic_abtest_a),
        view.findViewById(R.id.tv_dynamic_login_a_area_code),
        LoginMobileDivideEditText(view.findViewById(R.id.et_dynamic_login_a_number_input))
    ),
    SMSService<BaseActivity> by SMSServiceImpl,
    DynamicLoginPageATrack<Context> by DynamicLoginPageATrackImpl  {

    companion object {
        private const val verifyRequestCode = 188
    }

    /**
     * Stays null until a positive countdown time is returned for request code 188.
     */
    private var timer: CountDownTimer? = null
    private var sentAreaCode: String? = null
    /**
     * While this is null no code has been sent yet, so the text watcher only checks whether the
     * number is valid.
     */
    private var sentPhoneNumber: String? = null
    /**
     * Once set, this stays true until the next result for 188 resets it, so typing the old number
     * back does not restore the countdown.
     */
    private var phoneChanged = false

    private val obtainButton = view.findViewById<Button>(R.id.btn_dynamic_login_a_obtain)

    init {
        // These are the two request codes that onActivityResult handles below.
        addRequestCodes(
            88,
            verifyRequestCode
        )

        areaCodeView.setOnClickListener {
            handleSendClick(it)
        }

        mobileInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (sentPhoneNumber == null) {
                    obtainButton.isEnabled = phoneNumberEntry.isValidPhone()
                } else {
                    // Spaces are removed before comparing with sentPhoneNumber, so spacing alone
                    // does not count as a change.
                    val inputText = s?.toString()?.replace(" ", "")
                    if (!phoneChanged) {
                        phoneChanged = !TextUtils.equals(inputText, sentPhoneNumber)
                    }
                    if (phoneChanged) {
                        // A changed number drops the running countdown and re-enables the button
                        // if the new number is valid.
                        timer?.cancel()
                        obtainButton.text = activity.getString(R.string.account_obtain_verification_code)
                        obtainButton.isEnabled = phoneNumberEntry.isValidPhone()
                    }
                }

            }

        })

        obtainButton.setOnClickListener {
            handleObtainClick(it)
        }
    }

    private fun handleSendClick(view: View) {
        openAreaCodeList()
    }

    private fun handleObtainClick(view: View) {
        activity.trackClickObtainVerificationCode()
        startVerification()
    }

    /**
     * Any countdown left from earlier use is stopped and dropped when the policy is initialised
     * again.
     */
    override fun onInit() {
        super.onInit()
        timer?.cancel()
        timer = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of the verification widget
            88 -> {
                // A missing intent, or a result that parses to null, ends handling without sending
                // an SMS.
                if (data == null) return
                val selectAreaCodeWhole =
                    JsonHelper.getInstance().fromJson<VerificationCodeWidget.VerificationEntry?>(
                        data.getStringExtra("result"),
                        VerificationCodeWidget.VerificationEntry::class.java
                    ) ?: return


                // A successful send opens the code entry screen for the same area code and number,
                // and a failure shows a toast with the error message.
                activity.sendSMS(
                    "login", phoneNumberEntry.areaCode(),
                    phoneNumberEntry.phoneNumber(), selectAreaCodeWhole.token,
                    selectAreaCodeWhole.type
                ) {
                    resultCallback = { _, _ ->
                        val intent =
                            Intent(activity, VerificationCodeWriteActivity::class.java).apply {
                                putExtra("areaCode", phoneNumberEntry.areaCode())
                                putExtra("phoneNumber", phoneNumberEntry.phoneNumber())
                            }
                        activity.startActivityForResult(intent, verifyRequestCode)
                    }
                    errorCallback = { act, msg ->
                        act.showToast(msg)
                    }
                }
            }
            verifyRequestCode -> {
                // If the code entry screen already completed the login, this reports success and
                // closes the activity.
                if (MemoryCache.Instance.isLogin) {
                    activity.loginSuccess(false)
                    activity.finish()
                    return
                }
                if (data != null) {
                    // A missing extra yields -1, and only a positive value starts a countdown.
                    val countDownTime = data.getLongExtra("countDownTime", -1)
                    sentAreaCode = data.getStringExtra("areaCode")
                    sentPhoneNumber = data.getStringExtra("phoneNumber")
                    phoneChanged = false
                    if (countDownTime > 0) {
                        timer =
                            object : CountDownTimer(countDownTime, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // Adding one keeps the label from reaching zero while time
                                    // remains, e.g. 59,500 ms left gives 59500 / 1000 + 1 = 60.
                                    val text =
                                        (millisUntilFinished / 1000 + 1).toString() + activity.getString(
                                            R.string.account_verify_code_second_after
                                        )
                                    obtainButton.text = text
                                }

                                override fun onFinish() {
                                    obtainButton.isEnabled = true
                                    obtainButton.text = activity.getString(R.string.account_obtain_verification_code)
                                }
                            }
                        // The button stays disabled until onFinish re-enables it, unless a number
                        // change or area change resets it first.
                        obtainButton.isEnabled = false
                        timer?.start()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Changing the area stops any countdown and restores the button label, enabling the button
     * only for a valid number.
     */
    override fun updateArea(areaName: String, areaCode: String) {
        super.updateArea(areaName, areaCode)
        timer?.cancel()
        obtainButton.isEnabled = phoneNumberEntry.isValidPhone()
        obtainButton.text = activity.getString(R.string.account_obtain_verification_code)
    }
}

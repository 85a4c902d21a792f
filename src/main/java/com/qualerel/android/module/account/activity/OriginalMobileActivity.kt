/*
 * Lets the user verify the current phone number before changing it. The stored area code and
 * number are decrypted with SharedPreferencesEncryptHandler, shown in a locked field, and then the
 * parent screen's SMS code flow runs. Intent extras set the texts, the next route, the SMS action,
 * and whether events go to EmailModifyTrack or to the parent's tracking. After verification,
 * onNext routes onward with the code and sign. When that page returns RESULT_OK, this screen also
 * finishes with RESULT_OK.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.qualerel.android.module.account.cache.SharedPreferencesEncryptHandler
import com.qualerel.android.module.account.email.EmailModifyTrack
import com.qualerel.android.module.account.email.EmailTrackEnum
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.dialog.showPrompt
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.storage.SharedPreferencesHelper

/**
 * 原手机号验证
 */
class OriginalMobileActivity : ModifyMobileActivity() {
    /**
     * These fields are filled by initBundle. Each extra has a default, so they are only null
     * before it runs.
     */
    private var titleContent: String? = null
    private var topTip: String? = null
    private var buttonText: String? = null
    private var nextUrl: String? = null
    /**
     * Set only in the success branch of handleData. Reading these in areaCode(), phoneNumber() or
     * configUI before that, or after a failed load, throws UninitializedPropertyAccessException.
     */
    private lateinit var mAreaCode: String
    private lateinit var mPhoneNumber: String

    /**
     * Lazy, so the prefs are fetched with this activity as context on first use in handleData.
     */
    private val mSpHelper: SharedPreferencesHelper by lazy { AccountSharedPrefsUtils.getAccountPrefs(this) }

    /**
     * Every tracking hook below branches on this flag.
     */
    internal var isEmailTrackMode = false
    override fun pageName(): String = "originalnumber"

    override fun pageNameForValue(): String = "原手机号验证页"

    /**
     * Returns 0 once both decrypted values are present. Otherwise it records the error event,
     * shows the prompt and returns 16.
     */
    override fun handleData(): Int {
        val areaCode = SharedPreferencesEncryptHandler.readDecrypted(mSpHelper, "encrypt_area_code")
        val phoneNumber = SharedPreferencesEncryptHandler.readDecrypted(mSpHelper, "encrypt_phone_number")

        // Both values must be non-empty, so an area code without a number still counts as missing.
        if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phoneNumber)) {
            mAreaCode = areaCode
            mPhoneNumber = phoneNumber
            return 0
        }

        if (isEmailTrackMode) {
            with(EmailModifyTrack) { trackCheckCodeErrorShow() }
        } else {
            trackCodeShow("-1")
        }

        // 本地没有加密保存的手机号时，提示联系客服
        showPrompt {
            setTitle("温馨提示")
            setMessage("系统异常，请联系客服修改手机号。")
            setNegativeButton("取消") {
                if (isEmailTrackMode) {
                    with(EmailModifyTrack) { this@OriginalMobileActivity.trackCheckCodeErrorClick("取消") }
                } else {
                    trackCodeClick("-1", "取消")
                }
                // Both prompt buttons close the screen. The contact button opens the help page
                // first.
                finish()
            }
            setPositiveButton("联系客服") {
                if (isEmailTrackMode) {
                    with(EmailModifyTrack) { this@OriginalMobileActivity.trackCheckCodeErrorClick("联系客服") }
                } else {
                    trackCodeClick("-1", "联系客服")
                }
                gotoCustomHelperPage()
                finish()
            }
        }

        return 16
    }

    override fun onNext(areaCode: String, phoneNumber: String, code: String, sign: String) {
        val router = URLBridge.createOuterRouter(nextUrl)
        val bundle = Bundle()
        bundle.putMobileEntry(ProfileService.MobileEntry(areaCode, phoneNumber, code, sign))
        // Launches with NEED_ACTIVITY_RESULT_CODE so onActivityResult can tell this page's result
        // apart from others.
        router.putExtras(bundle).setJumpCode(NEED_ACTIVITY_RESULT_CODE).routeFromContext(this)
    }

    /**
     * Each extra falls back to a default when it is absent or when intent is null.
     */
    override fun initBundle() {
        titleContent = intent?.getStringExtra("title_bundle") ?: "原手机号验证"
        topTip = intent?.getStringExtra("top_tip_bundle") ?: "为确保账户安全，修改手机号前，需验证身份"
        buttonText = intent?.getStringExtra("button_text_bundle") ?: "下一步，填写新手机号"
        nextUrl = intent?.getStringExtra("next_action_url") ?: "tctclient://new/mobile"
        sendSmsAction = intent?.getStringExtra("send_sms_action") ?: "modifyMobile"
        isEmailTrackMode = intent?.getBooleanExtra("is_email_track_mode", false) ?: false
    }


    override fun canSendSms() = true

    override fun configUI() {
        // Empty values keep the layout's own subtitle and button text. takeIf on the activity only
        // gates the assignment.
        takeIf { !topTip.isNullOrEmpty() }?.let { mTextSubTitle.text = topTip }
        takeIf { !buttonText.isNullOrEmpty() }?.let { mButtonConfirm.text = buttonText }
        mTextTitle.text = titleContent

        mTextLabelMobile.setCompoundDrawables(null, null, null, null)
        // The number is display-only. For example, area code 1 and number 5551234 show as "+1
        // 5551234".
        with(mEditPhoneNumber) {
            isEnabled = false
            setText("+$mAreaCode $mPhoneNumber")
        }
        mTextLabelMobile.text = "手机号"
    }

    override fun areaCode(): String = mAreaCode

    override fun phoneNumber(): String = mPhoneNumber

    /**
     * Only email mode records an event here. In other mode this hook does nothing.
     */
    override fun getCodeButtonClickTrack() {
        if (isEmailTrackMode) {
            with(EmailModifyTrack) { track(EmailTrackEnum.CheckGetCodeButtonClick) }
        }
    }

    override fun trackLocalPageShow() {
        if (isEmailTrackMode) {
            with(EmailModifyTrack) { track(EmailTrackEnum.CheckMobilePageShow) }
        } else {
            trackPageShow()
        }

    }

    override fun submitCodeButtonClickTrack() {
        if (isEmailTrackMode) {
            with(EmailModifyTrack) { track(EmailTrackEnum.CheckCodeSubmitButtonClick) }
        } else {
            trackClickCommitButton()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the page opened in onNext closes this screen with
        // RESULT_OK, which passes the success up to the caller. A cancelled result leaves the user
        // here.
        if (requestCode == NEED_ACTIVITY_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * This request code is shared by onNext and onActivityResult.
         */
        private const val NEED_ACTIVITY_RESULT_CODE = 0xD3
    }
}

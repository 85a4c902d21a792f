/*
 * Runs a phone-number verification screen that picks an area code and number from the intent, or
 * from the logged-in user's cached mobile, and decides whether they are locked (hasExtras) or
 * editable. Views are looked up through overridable methods that return lookup lambdas, so
 * subclasses can point at other view ids. The phone entry reads mAreaCode and the live input text
 * through lambdas, so later area-code changes show up in it. A new area code arrives through
 * handleActivityResult, which passes it to onAreaCodeChanged to update the label and number
 * format.
 */
package com.qualerel.android.module.account.verify

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText
import com.qualerel.immersion.ImmersionBar
import com.qualerel.widget.edittext.AutoClearEditText

/**
 * 模板验证拦截器 Activity
 */
open class TemplateVerifyInterceptorActivity : VerifyInterceptorActivity(),
    IAccountHeader<BaseActivity> by AccountHeaderImpl {

    lateinit var mTvTitle: TextView
    lateinit var mTvSubTitle: TextView
    lateinit var mTvTips: TextView
    /**
     * True only when enableLoginFlag() allows it and both area code and number are known; then the
     * input and area-code label are disabled and activity results are ignored.
     */
    var hasExtras: Boolean = false
    private var mAreaCode: String? = null
    private var mAreaName: String? = null
    private var mPhoneNumber: String? = null
    private lateinit var mTvAreaCode: TextView
    private lateinit var mEditPhoneNumberInput: LoginMobileDivideEditText

    /**
     * The text of the commit button.
     */
    var verifyButtonText: CharSequence
        get() = verifyCodeCommitView()().text
        set(value) {
            // Invoking the returned lambda runs findViewById on each get and set, so this works
            // only after the layout is bound.
            verifyCodeCommitView()().text = value
        }

    override fun setTitle(titleId: Int) {
        // Both setTitle overrides need onCreate to have assigned mTvTitle first; an earlier call
        // throws because the property is lateinit.
        mTvTitle.setText(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        mTvTitle.text = title
    }

    override fun contentViewId(): Int {
        return R.layout.account_verify_phone_number
    }

    /**
     * 是否启用默认的登录手机号 Flag，业务方可通过重写此方法将其关闭。
     *
     * @return Flag 是否启用
     */
    open fun enableLoginFlag(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .setTransparentNavigation(true)
            .setFitStatusBar(true)
            .apply()
        bindLayout()
        mAreaCode = intent.verifyPhoneAreaCode()
        mPhoneNumber = intent.verifyPhoneNumber()
        // A logged-in user's mobile number overrides the one passed in; "+<area code> <number>" is split up
        val mobile: String? = MemoryCache.Instance.getMobile()
        // For example, "+852 91234567" gives area code "852" and number "91234567", while a mobile
        // without "+" keeps "86" and the whole string as the number.
        if (MemoryCache.Instance.isLogin() && !TextUtils.isEmpty(mobile) && mobile != null) {
            mAreaCode = "86"
            mPhoneNumber = mobile
            if (mobile.startsWith("+")) {
                val fields = mobile.split(" ")
                mAreaCode = fields[0].substring(1)
                mPhoneNumber = fields[1]
            }
        }
        hasExtras = enableLoginFlag() && mAreaCode != null && mPhoneNumber != null
        mEditPhoneNumberInput = LoginMobileDivideEditText(verifyPhoneNumberView()(), !hasExtras).apply {
            // When locked, the clear icon and drawables are removed and the field is disabled, so
            // it only shows the fixed number.
            if (hasExtras) {
                inputView.hideIcon()
                inputView.setCompoundDrawables(null, null, null, null)
                inputView.setEnabled(false)
                setText(mPhoneNumber)
            }
        }
        // Non-China numbers get refresh(), the same branch onAreaCodeChanged takes for them.
        if (!mPhoneNumberEntry.isChinaArea()) {
            mEditPhoneNumberInput.refresh()
        }
        mTvAreaCode = verifyAreaCodeView()()
        mTvAreaCode.text = mPhoneNumberEntry.fullAreaCode()
        mTvAreaCode.isEnabled = !hasExtras
        if (hasExtras) {
            // A locked label loses its drawables and gets no click listener, so the area code
            // cannot be changed.
            mTvAreaCode.setCompoundDrawables(null, null, null, null)
        } else {
            mTvAreaCode.setOnClickListener {
                onClickAreaCodeSelect()
                with(VerifyBridge) { openCountryCodeList(mPhoneNumberEntry.areaCode()) }
            }
        }
        // These are assigned last in onCreate, so subclasses may use them only after
        // super.onCreate returns.
        mTvTitle = verifyTitleView()()
        mTvSubTitle = verifySubTitleView()()
        mTvTips = verifyTipsView()()
    }

    /**
     * Called when the area code view is clicked, before the area code selection is opened.
     */
    open fun onClickAreaCodeSelect() {}

    /**
     * Called from [handleActivityResult] when an area code has been selected.
     *
     * @param areaCode The selected area code.
     * @param areaName The name of the selected area.
     */
    open fun onAreaCodeChanged(areaCode: String, areaName: String) {
        mAreaCode = areaCode
        mAreaName = areaName
        // The entry is read into a local once, so the label and the format choice both use the
        // same entry.
        val mPhoneNumberEntry = this.mPhoneNumberEntry
        mTvAreaCode.text = mPhoneNumberEntry.fullAreaCode()
        if (mPhoneNumberEntry.isChinaArea()) {
            mEditPhoneNumberInput.applyMobileFormat()
        } else {
            mEditPhoneNumberInput.refresh()
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)
        // Results are handled only when the number is editable; missing extras fall back to "86"
        // and "中国".
        if (data != null && !hasExtras) {
            if (requestCode == 3) {
                val areaCode = data.getStringExtra("countryCode") ?: "86"
                val areaName = data.getStringExtra("countryName") ?: "中国"
                onAreaCodeChanged(areaCode, areaName)
            }
        }
    }

    open fun verifyPhoneNumberView(): () -> AutoClearEditText {
        return { findViewById<AutoClearEditText>(R.id.edit_account_phone_number) }
    }

    open fun verifyAreaCodeView(): () -> TextView {
        return { findViewById<TextView>(R.id.tv_account_area_code) }
    }

    open fun verifyTitleView(): () -> TextView {
        return { findViewById<TextView>(R.id.tv_account_verify_title) }
    }

    open fun verifySubTitleView(): () -> TextView {
        return { findViewById<TextView>(R.id.tv_account_verify_sub_title) }
    }

    open fun verifyTipsView(): () -> TextView {
        return { findViewById<TextView>(R.id.tv_account_tips) }
    }

    override fun verifyCodeInputView(): () -> AutoClearEditText {
        return {
            // setIcon runs again on every lookup, not just once.
            findViewById<AutoClearEditText>(R.id.edit_account_verify_code).apply {
                setIcon(R.drawable.icon_password_delete)
            }
        }
    }

    override fun verifyCodeCommitView(): () -> Button {
        return { findViewById<Button>(R.id.btn_account_verify) }
    }

    override fun verifyCodeSendView(): () -> TextView {
        return { findViewById<TextView>(R.id.tv_account_send_verify_code) }
    }

    override fun phoneNumberEntryFactory(): PhoneNumberEntry {
        // Both lambdas are evaluated when the entry asks for them, so the entry sees the current
        // area code and trimmed input, e.g. " 138 " becomes "138".
        return PhoneNumberEntry({ mAreaCode }, { mEditPhoneNumberInput.text.toString().trim() })
    }

    /**
     * Clears all fields and states on the interface.
     */
    fun cleanStatus() {
        resetSendStatus()
        clearVerifyCode()
        // Clearing the phone number comes last so focus ends in the phone input field.
        clearPhoneNumber()
    }

    /**
     * 清除手机号码输入框内容
     */
    fun clearPhoneNumber() {
        mEditPhoneNumberInput.setText("")
        mEditPhoneNumberInput.inputView.requestFocus()
    }

}

/*
 * Holds the login screen's phone-number state: the selected area name and code, the mobile input
 * field, and a list of accepted request codes. updateArea stores the new code and then refreshes
 * the area label and the input's formatting through phoneNumberEntry. That entry reads the area
 * code and the trimmed input text through lambdas, so phoneNumber always reflects the current
 * state. Call saveMobile to take a snapshot that isMobileChanged later compares against.
 */
package com.qualerel.android.module.account.policy

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.qualerel.android.module.account.LoginActivity
import com.qualerel.android.module.account.verify.PhoneNumberEntry
import com.qualerel.android.module.account.verify.VerifyBridge
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText
import com.qualerel.utils.input.InputMethodHelper

/**
 * 登录页手机号输入框控制逻辑
 * desc: 区号更新、填充手机号是控制逻辑
 * desc: 手机号国际化
 */
abstract class DynamicLoginPolicy(
        val activity: LoginActivity,
        val view: View,
        abView: View, // 以下，布局变量引用
        val areaCodeView: TextView,
        val mobileInput: LoginMobileDivideEditText
    ) {

    open fun onInit() { }
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { }

    private val requestCodes = ArrayList<Int>()
    private var savedMobile: String? = null

    // region 手机号与区号

    open fun updateArea(areaName: String, areaCode: String) {
        // The area code is stored before phoneNumberEntry is used, because the entry's first
        // lambda reads this.areaCode on demand.
        this.areaCode = areaCode
        this.areaName = areaName
        phoneNumberEntry.run {
            areaCodeView.text = fullAreaCode()
            // Chinese numbers get the mobile display format, and any other area only refreshes the
            // input.
            if (isChinaArea())
                mobileInput.applyMobileFormat()
            else
                mobileInput.refresh()
        }
    }

    /**
     * The lambdas are read on each call rather than captured once, so the entry follows later area
     * and text changes.
     */
    val phoneNumberEntry = PhoneNumberEntry({ this.areaCode }, {
        mobileInput.getText().toString().trim()
    })

    val phoneNumber: String
        get() = phoneNumberEntry.phoneNumber()

    /**
     * TextUtils.equals treats two nulls as equal. Until saveMobile runs, savedMobile is null, so
     * any non-null phoneNumber counts as changed.
     */
    fun isMobileChanged() = !TextUtils.equals(savedMobile, phoneNumber)

    fun saveMobile() { savedMobile = phoneNumber }

    fun showKeyboard() {
        InputMethodHelper.showSoftInputWithDefaultDelay(mobileInput.inputView)
    }

    /**
     * Duplicate codes are kept as added, and hasRequestCode only tests membership.
     */
    fun addRequestCodes(vararg requestCode: Int) = requestCodes.addAll(requestCode.toList())

    fun hasRequestCode(requestCode: Int) = requestCodes.contains(requestCode)

    fun fillMobile(mobile: String) {
        mobileInput.setText(mobile)
    }

    //endregion

    fun openAreaCodeList() {
        activity.gotoAreaCodeList(areaName, areaCode)
    }

    fun startVerification() {
        with(VerifyBridge) { activity.openSlideVerify() }
    }

    // region 区号

    var areaName: String? = null
    var areaCode: String? = null

    //endregion

    // region 初始化
    init {
        abView.visibility = View.VISIBLE
    }

    //endregion
}

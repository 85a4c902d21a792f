/*
 * Runs the password login screen. It binds the commit button, account field, password field and
 * area-code view, and it enables the button only while the input looks usable. A click checks the
 * input, then checks a daily failure lock kept in login preferences, then calls requestLogin. The
 * callbacks of requestLogin save data on success or record each failure. initViews must run before
 * any other member, because the lateinit views and the phone-number lambdas depend on it. The
 * LoginService and StaticLoginPageTrack members forward to LoginServiceImpl and
 * StaticLoginPageTrackImpl.
 */
package com.qualerel.android.module.account.policy

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.LoginActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.base.BaseAccountActivity
import com.qualerel.android.module.account.login.LoginServiceImpl
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.track.StaticLoginPageTrack
import com.qualerel.android.module.account.track.StaticLoginPageTrackImpl
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.isLengthOutOfRange
import com.qualerel.android.module.account.verify.PhoneNumberEntry
import com.qualerel.android.module.account.verify.verifyBundle
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.date.DateTimeUtils
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.widget.dialog.CommonDialogFactory
import com.qualerel.widget.edittext.AutoClearEditText
import com.qualerel.widget.edittext.AutoPwdEditText

class StaticLoginPolicy(
    activity: BaseAccountActivity,
    view: View,
) : LoginPolicy(activity, view), LoginService<BaseActivity>, StaticLoginPageTrack<Context> {

    private val loginService = LoginServiceImpl

    private val pageTrack = StaticLoginPageTrackImpl

    private var areaCode: String? = null
    private var areaName: String? = null

    private lateinit var loginButton: Button
    private lateinit var areaCodeView: TextView
    private lateinit var accountInput: LoginMobileDivideEditText
    private lateinit var passwordInput: AutoPwdEditText

    /**
     * Counts failures in memory for this instance only. Only onFailure increments it, and nothing
     * in this class resets it.
     */
    private var failureCount = 0

    /**
     * The lambdas read areaCode and the account text each time they are called, so the entry
     * always reflects the current input and the area code chosen last.
     */
    private val phoneNumberEntry = PhoneNumberEntry({ areaCode }, { accountInput.getText().toString().trim() })

    /**
     * Rebuilt from phoneNumberEntry on every read. It throws if read before initViews has assigned
     * accountInput.
     */
    val account: String
        get() = phoneNumberEntry.phoneNumber()

    // -------------------------------------------------------------- Init Life Cycle

    override fun initViews(view: View) {
        // The button starts disabled. inputWatcher enables it once both fields pass the checks in
        // afterTextChanged.
        loginButton = view.findViewById<Button>(R.id.btn_login_static_commit).apply {
            isEnabled = false
            setOnClickListener {
                activity.trackClickLogin()
                val mobile = account
                val password = getTrimmedPassword()
                // The checks run in order: empty fields, then the daily lock, then password
                // length. A locked user therefore sees the lock dialog even when the password
                // length is wrong. A length rejection shows an error without a request and is not
                // counted as a failure.
                when {
                    mobile.isEmpty() || password.isEmpty() -> showMessage("账户和密码不能为空")
                    isLoginLocked() -> {
                        // 密码输入错误已达到上限，请于今日24点后再试
                        CommonDialogFactory.createSingleButtonDialog(activity, "密码输入错误已达到上限，请于今日24点后再试。", "知道了").show()
                    }
                    password.isLengthOutOfRange(MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH) -> showMessage("会员登录失败: 密码错误")
                    else -> requestLogin(areaCode ?: "def", mobile, password)
                }
            }
        }

        // Each change to the account text re-runs the enable check. The wrapped field also
        // supplies the text that phoneNumberEntry reads.
        accountInput = LoginMobileDivideEditText(view.findViewById<AutoClearEditText>(R.id.et_login_static_account_input)).apply {
            addTextChangedListener(inputWatcher())
        }

        passwordInput = view.findViewById<AutoPwdEditText>(R.id.et_login_static_password_input).apply {
            setPlainIcon(R.drawable.icon_account_login_display)
            setCipherIcon(R.drawable.icon_account_login_nodisplay)
            addTextChangedListener(inputWatcher())
        }

        // Before setAreaCode has been called, areaName and areaCode are still null when passed
        // here.
        areaCodeView = view.findViewById<TextView>(R.id.tv_login_static_area_code).apply {
            setOnClickListener { (activity as? LoginActivity)?.gotoAreaCodeList(areaName, areaCode) }
        }
        view.findViewById<TextView>(R.id.tv_login_reset).setOnClickListener {
            activity.trackClickForgetPassword()
            (activity as? LoginActivity)?.gotoChangePassword()
        }
    }

    // -------------------------------------------------------------- Error Interactive

    companion object {
        private const val MIN_PASSWORD_LENGTH = 4

        private const val MAX_PASSWORD_LENGTH = 20

        private const val MAX_LOGIN_ERROR_TIMES = 30
    }

    private fun isLoginLocked(): Boolean {
        val accountSharedPrefs = AccountSharedPrefsUtils.getLoginPrefs()
        // Both values default to 0 when nothing is stored, so an account that has never failed is
        // not locked.
        val accessDate = accountSharedPrefs.getLong("login_error_date", 0)
        val accessCount = accountSharedPrefs.getInt("login_error_times", 0)
        // Example: 30 failures recorded today means locked, and a 31st attempt is blocked. On the
        // next day isSameDay fails, so the lock lifts without clearing the stored count.
        return DateTimeUtils.isSameDay(accessDate) && accessCount >= MAX_LOGIN_ERROR_TIMES
    }

    /**
     * Adds one to the daily failure count that isLoginLocked reads.
     */
    private fun saveLoginFailure() {
        val accountSharedPrefs = AccountSharedPrefsUtils.getLoginPrefs()
        var accessCount = accountSharedPrefs.getInt("login_error_times", 0)
        val accessDate = accountSharedPrefs.getLong("login_error_date", 0)
        // Example: a stored count of 12 from yesterday becomes 0 here, and 1 is written below.
        if (!DateTimeUtils.isSameDay(accessDate)) accessCount = 0 // reset the count on a new day
        // Overwritten on every failure, so isSameDay always compares against the most recent
        // failure.
        accountSharedPrefs.putLong("login_error_date", DateGetter.getInstance().currentTime)
        accountSharedPrefs.putInt("login_error_times", accessCount + 1)
        accountSharedPrefs.commit()
    }

    // -------------------------------------------------------------- Network Request

    private fun requestLogin(areaCode: String, mobile: String, password: String) {
        activity.staticLogin(areaCode, mobile, password) {
            // Used by both onFailure and errorCallback. Both paths show the message and add to the
            // persistent daily count, so both move the user toward the lock.
            fun handleError(policy: StaticLoginPolicy, message: String) {
                policy.showMessage(message)
                policy.saveLoginFailure()
            }

            // On success the area code and mobile are saved and the last login type is set to
            // static. The stored third-party sign value is removed so it cannot be reused.
            resultCallback = { _, accountBean ->
                AccountUtil.saveLoginAccount(areaCode, mobile)
                val accountSharedPrefs = AccountSharedPrefsUtils.getLoginPrefs()
                accountSharedPrefs.putString("lastLoginType", "loginTypeStatic")
                accountSharedPrefs.remove("login_third_sign")
                accountSharedPrefs.commit()
                showMessage("登录成功")
            }

            // Sends the user to mobile binding only when the receiver is a LoginActivity.
            // Otherwise it does nothing.
            onStart = {
                (it as? LoginActivity)?.gotoBindMobile()
            }

            // Shows a risk prompt. Cancel does nothing. Confirm opens the change-password route,
            // with the area code and mobile in the verify bundle and jump code 1.
            onFinish = { act ->
                CommonDialogFactory.createDialogWithListeners(
                    act,
                    "系统检测到您的账户可能存在安全风险，请验证账号并修改密码后登录",
                    "取消",
                    "确定",
                    {},
                    {
                        if (act is LoginActivity) {
                            val bundle = Bundle()
                            verifyBundle {
                                bundle.putVerifyPhoneAreaCode(areaCode)
                                bundle.putVerifyPhoneNumber(mobile)
                            }
                            URLBridge.createInnerRouter("account", "changePassword")
                                .putExtras(bundle)
                                .setJumpCode(1)
                                .routeFromContext(act)
                        }
                    }
                ).show()
            }

            // The label lets the early return below skip the dialog without leaving requestLogin.
            onFailure = onFailure@{ act, message ->
                handleError(this@StaticLoginPolicy, message)
                failureCount += 1
                // Example: the first and second failures only show the message. The third and
                // every later failure also offer the reset-password dialog.
                if (failureCount < 3) return@onFailure
                CommonDialogFactory.createDialogWithListeners(
                    act,
                    "您是不是忘记密码了？可以试试重置密码",
                    "取消",
                    "去重置",
                    {},
                    {
                        (act as? LoginActivity)?.gotoChangePassword()
                    }
                ).show()
            }
            // Opens the given url through the outer router, with no dialog.
            onError = { act, url ->
                URLBridge.createOuterRouter(url).routeFromContext(act)
            }
            // Opens the url only after the user taps the single button of the upgrade dialog.
            onSuccess = { act, url ->
                CommonDialogFactory.createSingleButtonDialogWithListener(
                    act,
                    "当前登录环境存在安全风险，请先将App升级至最新版本。",
                    "一键升级"
                ) {
                    URLBridge.createOuterRouter(url).routeFromContext(act)
                }.show()
            }
            // Unlike onFailure, this path does not increment failureCount, so it never triggers
            // the reset-password dialog.
            errorCallback = { _, message ->
                handleError(this@StaticLoginPolicy, message)
            }
        }
    }

    //region > WatcherCreator

    /**
     * 输入合法性检测接口
     */
    private fun inputWatcher(): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Example: with a valid phone number, "abc" leaves the button disabled and "abcd" enables
        // it. There is no upper limit here, so a 25-character password enables the button but is
        // rejected on click.
        override fun afterTextChanged(s: Editable?) {
            // 账户合法且密码不少于最小长度时，设置按钮可用
            loginButton.isEnabled = phoneNumberEntry.isValidPhone() && getTrimmedPassword().length >= MIN_PASSWORD_LENGTH
        }
    }
    //endregion

    private fun getTrimmedPassword(): String {
        // Leading and trailing spaces are dropped, so they count neither toward the length checks
        // nor toward the submitted password.
        return passwordInput.text.toString().trim()
    }

    /**
     * 供外部调用的填充账户方法
     *
     * @param account account
     */
    fun fillAccount(account: String) {
        fillAccountWithFocus(account, false)
    }

    /**
     * 供外部调用的填充账户方法，switchToPWD 为 true 时在密码框弹出键盘
     *
     * @param account account
     */
    fun fillAccountWithFocus(account: String, switchToPWD: Boolean) {
        // setText fires the account watcher, which re-evaluates the button state.
        accountInput.setText(account)
        if (switchToPWD) {
            // The keyboard moves to the password field only when the caller asks for it. Otherwise
            // focus is left as it is.
            InputMethodHelper.showSoftInputWithDefaultDelay(passwordInput)
        }
    }

    /**
     * 根据选择的代码设置区号信息
     *
     * @param name 名称
     * @param areaCode 代码
     */
    fun setAreaCode(name: String, areaCode: String) {
        // Both fields are set before fullAreaCode and isChinaArea run, because phoneNumberEntry
        // reads areaCode through its lambda.
        areaName = name
        this.areaCode = areaCode
        val phoneNumberEntry = phoneNumberEntry
        areaCodeView.text = phoneNumberEntry.fullAreaCode()
        // For a China area the account field switches to mobile formatting. Any other area only
        // refreshes the field's current display.
        if (phoneNumberEntry.isChinaArea()) {
            accountInput.applyMobileFormat()
        } else {
            accountInput.refresh()
        }
    }

    /**
     * 填充密码
     *
     * @param password password
     */
    fun fillPassword(password: String) {
        // Setting the text fires the password watcher, so the button state updates.
        passwordInput.setText(password)
    }

    /**
     * 设置账户焦点
     */
    fun focusAccountInput() {
        // Targets the inner input view that the account wrapper holds, not the wrapper itself.
        InputMethodHelper.showSoftInputWithDefaultDelay(accountInput.inputView)
    }

    /**
     * 使用当前输入执行登录
     */
    fun submitLogin() {
        // Requires setAreaCode to have been called first, because a null areaCode throws here.
        // This path also skips the empty, lock and length checks that a click performs.
        requestLogin(areaCode!!, account, getTrimmedPassword())
    }

    // -------------------------------------------------------------- Implements LoginService

    override fun BaseActivity.flashLogin(flashAccessToken: String, block: LoginService.FlashConfigTask<BaseActivity>.() -> Unit) {
        // with brings the extension members of LoginServiceImpl into scope, so the receiver
        // activity is passed through unchanged. The other LoginService members below forward the
        // same way.
        with(loginService) { this@flashLogin.flashLogin(flashAccessToken, block) }
    }

    override fun BaseActivity.dynamicLogin(areaCode: String, mobile: String, signKey: String, verifyCode: String, block: LoginService.DynamicConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) { this@dynamicLogin.dynamicLogin(areaCode, mobile, signKey, verifyCode, block) }
    }

    override fun BaseActivity.flashVerify(
        flashAccessToken: String,
        verifyCode: String?,
        encryptNum: String?,
        block: LoginService.FlashAuthConfigTask<BaseActivity>.() -> Unit,
    ) {
        with(loginService) { this@flashVerify.flashVerify(flashAccessToken, verifyCode, encryptNum, block) }
    }

    override fun BaseActivity.wxMobileLogin(
        areaCode: String,
        mobile: String,
        signKey: String,
        socialCode: String,
        verifyCode: String,
        block: LoginService.WXMobileConfigTask<BaseActivity>.() -> Unit,
    ) {
        with(loginService) { this@wxMobileLogin.wxMobileLogin(areaCode, mobile, signKey, socialCode, verifyCode, block) }
    }

    override fun BaseActivity.wxLogin(socialCode: String, block: LoginService.WXConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) { this@wxLogin.wxLogin(socialCode, block) }
    }

    override fun BaseActivity.staticLogin(areaCode: String, loginName: String, password: String, block: LoginService.StaticConfigTask<BaseActivity>.() -> Unit) {
        with(loginService) { this@staticLogin.staticLogin(areaCode, loginName, password, block) }
    }

    /**
     * Forwards with a plain Context receiver, not a BaseActivity. The result is reported only
     * through the block.
     */
    override fun Context.transferLogin(memberIdNew: String, block: (Result<Unit>) -> Unit) {
        with(loginService) { this@transferLogin.transferLogin(memberIdNew, block) }
    }

    // -------------------------------------------------------------- Implements StaticLoginPageTrack

    override fun Context.trackClickLogin() {
        // Forwards tracking to StaticLoginPageTrackImpl. Both the login button and the reset link
        // call these members on the activity.
        with(pageTrack) { this@trackClickLogin.trackClickLogin() }
    }

    override fun Context.trackClickForgetPassword() {
        with(pageTrack) { this@trackClickForgetPassword.trackClickForgetPassword() }
    }

    // -------------------------------------------------------------- Handle Click

    override fun onClick(v: View) {}

}

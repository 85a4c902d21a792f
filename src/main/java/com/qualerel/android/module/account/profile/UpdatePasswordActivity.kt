/*
 * Screen where the user sets a new password after phone verification; it checks the two entries,
 * then hands the verification data and an encoded password to updatePassword. The Intent
 * extensions come from the IVerifyInterface delegate, and updatePassword comes from the
 * ProfileService delegate. One text watcher, shared by both fields, enables the submit button. A
 * tap reads both fields, then runs onPasswordSubmit and then onPasswordUpdate. The result
 * callbacks run against the activity passed back to them, and where to go after success depends on
 * whether a user is logged in.
 */
package com.qualerel.android.module.account.profile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View.OnClickListener
import android.widget.Button
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.android.module.account.util.showToast
import com.qualerel.android.module.account.verify.AccountHeaderImpl
import com.qualerel.android.module.account.verify.IAccountHeader
import com.qualerel.android.module.account.verify.IVerifyInterface
import com.qualerel.android.module.account.verify.IntentVerifyInterfaceDelegate
import com.qualerel.crypto.Crypto
import com.qualerel.immersion.ImmersionBar
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.lib.core.encode.md5.MD5
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.widget.dialog.CommonDialogFactory
import com.qualerel.widget.edittext.AutoPwdEditText

/**
 * 更新密码
 *
 */
@Router(module = "password", project = "account")
class UpdatePasswordActivity : BaseActivity(), ProfileService<BaseActivity> by ProfileServiceImpl,
        IVerifyInterface<Intent> by IntentVerifyInterfaceDelegate,
        IAccountHeader<BaseActivity> by AccountHeaderImpl {
    /**
     * Built in the init block, so it already exists when onCreate attaches it to both fields.
     */
    private val mPasswordTextWatcher: TextWatcher
    private lateinit var mEditPasswordInput: AutoPwdEditText
    private lateinit var mEditPasswordConfirmInput: AutoPwdEditText
    private lateinit var mBtnPasswordSubmit: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_update_password)
        bindLayout()
        ImmersionBar.with(this)
                .setTransparentNavigation(true)
                .setFitStatusBar(true)
                .reset()

        mEditPasswordInput = findViewById<AutoPwdEditText>(R.id.edit_password_input).apply {
            setPlainIcon(R.drawable.icon_account_login_display)
            setCipherIcon(R.drawable.icon_account_login_nodisplay)
            addTextChangedListener(mPasswordTextWatcher)
            // Clicking the first field's icon toggles the confirm field's display. The confirm
            // field's own icons are set to transparent below.
            setIconClickListener {
                mEditPasswordConfirmInput.toggle()
            }
            InputMethodHelper.showSoftInputWithDefaultDelay(this)
        }
        mEditPasswordConfirmInput = findViewById<AutoPwdEditText>(R.id.edit_password_confirm_input).apply {
            setPlainIcon(android.R.color.transparent)
            setCipherIcon(android.R.color.transparent)
            addTextChangedListener(mPasswordTextWatcher)
        }
        mBtnPasswordSubmit = findViewById<Button>(R.id.btn_password_submit).apply {
            setOnClickListener(OnClickListener {
                val passwordInput = mEditPasswordInput.text.toString()
                val passwordConfirmInput = mEditPasswordConfirmInput.text.toString()
                onPasswordSubmit(passwordInput, passwordConfirmInput)
            })
        }
    }

    /**
     * Checks run in order: a mismatch is reported before length, so "abc" against "abd" only shows
     * the mismatch toast.
     */
    private fun onPasswordSubmit(password: String, passwordConfirm: String) {
        when {
            !TextUtils.equals(password, passwordConfirm) -> {
                showToast("两次输入的密码不一致")
            }
            // Both bounds are inclusive. A 6-character or an 18-character password passes, while 5
            // or 19 characters shows the length toast.
            password.length > LENGTH_PASSWORD_MAX || password.length < LENGTH_PASSWORD_MIN -> {
                showToast("密码须由6—18位数字、字母、符号组合而成")
            }
            else -> onPasswordUpdate(intent, password)
        }
    }

    private fun onPasswordUpdate(intent: Intent, password: String) {
        // The launching intent must carry the area code, phone, code and sign from the
        // verification step. If any is missing, a toast is shown and nothing is sent.
        val areaCode = intent.verifyPhoneAreaCode()
        val phone = intent.verifyPhoneNumber()
        val code = intent.verifyCode()
        val sign = intent.verifySign()
        if (areaCode == null || phone == null || code == null || sign == null) {
            showToast("未知错误")
            return
        }
        // The member id is read from the in-memory cache, whatever login state it reflects.
        val memberId = MemoryCache.Instance.memberId
        // The password is hashed with MD5, then encrypted, then Base64-encoded. If the hash
        // returns null, the run block is skipped and null is passed as the password.
        updatePassword(areaCode, phone, code, sign, memberId, MD5.hash(password)?.run {
            String(Base64.encode(Crypto.encrypt(this)))
        }) {
            // On success, stored fingerprint credentials are cleared. A logged-in user is then
            // routed through logout to the homepage and the screen closes. Otherwise an ordered
            // broadcast carries the verified phone number, and this screen stays open.
            resultCallback = { act, _ ->
                act.showToast("密码修改成功")
                LoginDataStore.clearFingerprintCredentials()
                                        if (MemoryCache.Instance.isLogin){
                    //退出登录
                    URLBridge.createInnerRouter("account", "logout").routeFromContext(act)
                    // The extra tag "login" is passed to the homepage route so it can tell how it
                    // was opened.
                    URLBridge.createInnerRouter("homepage", "homePage").putExtras(Bundle().apply {
                        putString("tag", "login")
                    }).routeFromContext(act)
                    act.finish()
                }else{
                    act.sendOrderedBroadcast(Intent("after.password.alter").putExtra("account", intent.verifyPhoneNumber()),null)
                }
            }
            onSuccess = { act ->
                act.showToast("未知错误")
            }
            // The error text from the service is shown to the user as it is.
            errorCallback = { act, errorInfo ->
                act.showToast(errorInfo)
            }
        }
    }

    /**
     * Back is held behind a confirmation dialog. Only the second button calls the default back
     * handling, which finishes the activity. The first button does nothing.
     */
    override fun onBackPressed() {
        CommonDialogFactory.createDialogWithListeners(this, "您还未设置密码，确定放弃设置吗？", "取消", "确定", OnClickListener {
            // empty
        }, OnClickListener {
            super@UpdatePasswordActivity.onBackPressed()
        }).show()
    }

    /**
     * 密码输入框文本改变监听
     */
    init {
        mPasswordTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when both fields have at least 6 characters. The
                // 18-character limit is only checked on submit, so a 20-character entry still
                // enables the button.
                mBtnPasswordSubmit.isEnabled = mEditPasswordInput.length() >= LENGTH_PASSWORD_MIN && mEditPasswordConfirmInput.length() >= LENGTH_PASSWORD_MIN
            }
        }
    }

    companion object {
        /**
         * Inclusive bounds used both by the submit check and by the button-enable rule.
         */
        private const val LENGTH_PASSWORD_MAX = 18
        private const val LENGTH_PASSWORD_MIN = 6
    }
}

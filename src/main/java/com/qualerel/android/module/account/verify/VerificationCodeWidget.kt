/*
 * Drives an SMS verification-code form: a send view that runs a countdown and a check button that
 * submits the typed code. Tapping send validates the phone number and calls slideVerifyHandler.
 * The SMS only goes out when onActivityResult yields a VerificationEntry, whose token and type are
 * passed to sendSMS. A successful send starts the countdown, sets isCounting and counts the
 * attempt, and isCounting together with non-empty input decides whether check is enabled. Tapping
 * check validates the phone and the code, then calls checkSMS, which reports through onVerified or
 * onCheckFailed.
 */
package com.qualerel.android.module.account.verify

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.annotation.NotProguard
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.utils.ui.UiKit
import com.qualerel.widget.dialog.CommonDialogFactory

/**
 * In init it sets the click listeners of send and check and adds a text watcher to input. The
 * caller wires callbacks through the setters, must forward onActivityResult, and should call
 * release when done.
 */
class VerificationCodeWidget(
    private val activity: BaseActivity,
    private val input: EditText,
    private val send: TextView,
    private val check: Button,
    private val action: String,
    private val phoneNumberEntry: PhoneNumberEntry,
    private val slideVerifyHandler: () -> Unit
) : SMSService<BaseActivity> {

    private val smsService = SMSServiceImpl
    /**
     * Counts successful sends, but only while an onTick callback is set. reset does not clear it.
     */
    private var tickCount = 0
    /**
     * Seconds per countdown. The default 60 builds a 60,000 ms timer that ticks every 1,000 ms.
     */
    private var countdownSeconds = 60
    /**
     * Threshold for onTick: the callback fires only once tickCount is greater than this value.
     */
    private var maxAttempts = 3
    /**
     * Set true by startCountdown and set false only by reset. The timer finishing leaves it true,
     * so runIfIdle and the check button still treat a code as sent.
     */
    private var isCounting = false
    private var onSendClick: ((Boolean) -> Unit)? = null
    private var onSendSuccess: (() -> Unit)? = null
    private var onSendResult: ((String) -> Unit)? = null
    private var onCheckFailed: ((String) -> Unit)? = null
    private var onVerified: ((String, String, String) -> Unit)? = null
    private var onTick: ((Int) -> Unit)? = null
    private var onCheckClick: (() -> Unit)? = null
    private var verificationCodeChecker: (String) -> Boolean = { it.isNotEmpty() }

    /**
     * Built at construction, which also disables the check button. This line must stay below
     * countdownSeconds, because that field has to be initialized first or the timer would get a
     * length of 0.
     */
    private var countDownTimer: CountDownTimer = newCountDownTimer()

    /**
     * The timer's length is read from countdownSeconds each time a timer is built, so a later
     * setCountdownSeconds call applies from the next send.
     */
    private fun newCountDownTimer(): CountDownTimer = object : CountDownTimer(countdownSeconds * TICK_INTERVAL_MS, TICK_INTERVAL_MS) {
        // This runs each time a timer is built, so the check button starts disabled. The text
        // watcher enables it later.
        init { check.isEnabled = false }

        // When the countdown ends, the send view becomes tappable again and shows the resend text.
        // isCounting is left unchanged here.
        override fun onFinish() {
            // If PatchProxy reports the call as supported, it has handled the call and the body is
            // skipped. Most methods below open with the same guard.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20306, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
            this@VerificationCodeWidget.send.run {
                isEnabled = true
                setText(R.string.verify_code_resend)
                setTextColor(activity.resources.getColor(R.color.main_green))
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (PatchProxy.proxy(arrayOf<Any>(java.lang.Long.valueOf(millisUntilFinished)), this, changeQuickRedirect, false, 20307, arrayOf<Class<*>>(Long::class.java), Void.TYPE).isSupported) return
            this@VerificationCodeWidget.send.run {
                // Shows whole seconds left: 59,400 ms / 1000 gives 59, followed by the
                // seconds-left string.
                text = "${millisUntilFinished / TICK_INTERVAL_MS}${activity.getString(R.string.verify_code_second_left)}"
                setTextColor(activity.resources.getColor(R.color.main_hint))
            }
        }
    }

    /**
     * Default block for runIfIdle. It asks for confirmation in a dialog: one button finishes the
     * activity and the other runs an empty action.
     */
    private val defaultReportedBackPressHandler: (BaseActivity) -> Unit = {
        CommonDialogFactory.createDialogWithListeners(
            activity, "验证码发送可能略有延迟，确定返回并重新开始？", "返回", "继续等待",
            { activity.finish() }, {}
        ).show()
    }

    init {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)), this, changeQuickRedirect, false, 20299, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
                // Check is usable only with some input and a code already sent. startCountdown
                // sets isCounting before clearing the input, so the clear leaves the button
                // disabled.
                check.isEnabled = (!TextUtils.isEmpty(s) && isCounting)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // setOnClickListener replaces any click listener already set on these views.
        send.setOnClickListener { onSendClicked(it) }
        check.setOnClickListener { onCheckClicked(it) }
    }

    fun setOnCheckClickListener(block: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20285, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) return
        onCheckClick = block
    }

    /**
     * Plain setters without the PatchProxy guard. A new countdown length applies at the next timer
     * build, not to a running timer.
     */
    fun setCountdownSeconds(seconds: Int) { countdownSeconds = seconds }
    fun setMaxAttempts(attempts: Int) { maxAttempts = attempts }
    fun setOnTickListener(transfinite: (Int) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(transfinite), this, changeQuickRedirect, false, 20296, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        onTick = transfinite
    }

    fun setOnSendResultListener(block: (String) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20292, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        onSendResult = block
    }

    fun setOnSendSuccessListener(block: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20291, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) return
        onSendSuccess = block
    }

    fun setOnSendClickListener(block: (Boolean) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20286, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        onSendClick = block
    }

    fun setVerificationCodeChecker(checker: (String) -> Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(checker), this, changeQuickRedirect, false, 20295, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        verificationCodeChecker = checker
    }

    fun setOnCheckFailedListener(block: (String) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20294, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        onCheckFailed = block
    }

    fun setOnVerifiedListener(block: (String, String, String) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20293, arrayOf<Class<*>>(Function3::class.java), Void.TYPE).isSupported) return
        onVerified = block
    }

    fun getCountdownSeconds(): Int = countdownSeconds
    fun getMaxAttempts(): Int = maxAttempts

    // Runs the block while a code has been sent and the countdown is active; returns true if nothing was sent yet.
    fun runIfIdle(block: ((BaseActivity) -> Unit) = defaultReportedBackPressHandler): Boolean {
        // With a code sent, the block runs and false is returned. Before any send, or after reset,
        // it returns true without running the block.
        val result = PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 20290, arrayOf<Class<*>>(Function1::class.java), java.lang.Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        if (isCounting) block(activity)
        return !isCounting
    }

    fun release() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20289, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        InputMethodHelper.hideSoftInput(input)
        // Cancelling stops later onTick and onFinish calls from writing to the send view.
        countDownTimer.cancel()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent), this, changeQuickRedirect, false, 20288, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) return
        // Any non-null intent is parsed, whatever the request and result codes. The token and type
        // come from the JSON in the result extra, and a null parse sends nothing.
        if (intent != null) {
            val entry = JsonHelper.getInstance().fromJson(intent.getStringExtra("result"), VerificationEntry::class.java)
            if (entry != null) sendWithEntry(entry)
        }
    }

    fun reset() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20287, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        countDownTimer.cancel()
        // Clearing isCounting keeps check disabled on the next edit. tickCount is kept, so the
        // attempt count carries across resets.
        isCounting = false
        send.isEnabled = true
        send.setText(R.string.verify_code_send)
        send.setTextColor(activity.resources.getColor(R.color.main_green))
    }

    private fun isPhoneValid(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20279, arrayOf<Class<*>>(), java.lang.Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        val entry = phoneNumberEntry
        // Both checks are delegated to phoneNumberEntry. Each failure shows a toast and returns
        // false, which stops the send or check action.
        if (!entry.hasPhoneNumber()) { showMessage("请输入手机号码"); return false }
        if (!entry.isValidPhone()) { showMessage("您输入的是一个无效的手机号码"); return false }
        return true
    }

    private fun isCodeValid(code: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(code), this, changeQuickRedirect, false, 20280, arrayOf<Class<*>>(String::class.java), java.lang.Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        // Only emptiness is checked. The caller passes trimmed text, so input made only of spaces
        // counts as empty.
        if (TextUtils.isEmpty(code)) { UiKit.showShortToast("请输入验证码", activity); return false }
        return true
    }

    private fun showMessage(message: String) {
        if (PatchProxy.proxy(arrayOf<Any>(message), this, changeQuickRedirect, false, 20278, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        UiKit.showShortToast(message, activity)
    }

    override fun BaseActivity.checkSMS(action: String, areaCode: String, mobile: String, verifyCode: String, block: SMSService.CheckSMSConfigTask<BaseActivity>.() -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(this, action, areaCode, mobile, verifyCode, block), this@VerificationCodeWidget, changeQuickRedirect, false, 20276, arrayOf<Class<*>>(BaseActivity::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Function1::class.java), Void.TYPE).isSupported) return
        // Inside with, SMSServiceImpl is the innermost receiver, so this call resolves to its
        // checkSMS rather than back into this override.
        with(smsService) { this@checkSMS.checkSMS(action, areaCode, mobile, verifyCode, block) }
    }

    override fun BaseActivity.sendSMS(action: String, areaCode: String, mobile: String, slideToken: String, slideType: String, block: SMSService.SendSMSConfigTask<BaseActivity>.() -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(this, action, areaCode, mobile, slideToken, slideType, block), this@VerificationCodeWidget, changeQuickRedirect, false, 20277, arrayOf<Class<*>>(BaseActivity::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Function1::class.java), Void.TYPE).isSupported) return
        // Same delegation as checkSMS: SMSServiceImpl's sendSMS receives the slide token and type
        // unchanged.
        with(smsService) { this@sendSMS.sendSMS(action, areaCode, mobile, slideToken, slideType, block) }
    }

    @NotProguard
    data class VerificationEntry(val token: String, val type: String) {
        companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null }

        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 20303, arrayOf<Class<*>>(Any::class.java), java.lang.Boolean::class.javaPrimitiveType)
            if (result.isSupported) return result.result as Boolean
            if (this === other) return true
            if (other !is VerificationEntry) return false
            if (token != other.token) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20302, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported) return result.result as Int
            // Example: a token hash of 10 and a type hash of 2 give 10 * 31 + 2 = 312.
            return token.hashCode() * 31 + type.hashCode()
        }

        override fun toString(): String {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20301, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) return result.result as String
            return "VerificationEntry(token=$token, type=$type)"
        }
    }

    private fun commitVerifyCode(verifyCode: String) {
        if (PatchProxy.proxy(arrayOf<Any>(verifyCode), this, changeQuickRedirect, false, 20282, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        val number = phoneNumberEntry
        // The phone number is read again inside resultCallback, so onVerified receives the number
        // held at response time. Its third argument is the sign field of the response body.
        activity.checkSMS(action, number.areaCode(), number.phoneNumber(), verifyCode, fun SMSService.CheckSMSConfigTask<BaseActivity>.() {
            isEnabled = false
            resultCallback = { _, body ->
                onVerified?.invoke(verifyCode, number.phoneNumber(), body.sign)
            }
            errorCallback = { _, msg -> onCheckFailed?.invoke(msg) }
        })
    }

    private fun sendWithEntry(entry: VerificationEntry) {
        if (PatchProxy.proxy(arrayOf<Any>(entry), this, changeQuickRedirect, false, 20281, arrayOf<Class<*>>(VerificationEntry::class.java), Void.TYPE).isSupported) return
        val number = phoneNumberEntry
        activity.sendSMS(action, number.areaCode(), number.phoneNumber(), entry.token, entry.type, fun SMSService.SendSMSConfigTask<BaseActivity>.() {
            // Order matters here. startCountdown sets isCounting and restarts the timer before
            // advanceTick counts the send and onSendSuccess runs. A failed send only forwards the
            // message to onSendResult and leaves the countdown state untouched.
            resultCallback = { _, _ -> startCountdown(); advanceTick(); onSendSuccess?.invoke() }
            errorCallback = { _, msg -> onSendResult?.invoke(msg) }
        })
    }

    private fun advanceTick() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20284, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val tickCallback = onTick
        // The && short-circuits, so tickCount rises only when a callback is set. With maxAttempts
        // 3, the fourth counted send passes 4, and every later send passes its new count.
        if (tickCallback != null && ++tickCount > maxAttempts) {
            tickCallback(tickCount)
        }
    }

    private fun startCountdown() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20283, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        send.isEnabled = false
        isCounting = true
        // Clearing the input fires the text watcher, which disables check until a new code is
        // typed.
        input.text = null
        UiKit.showShortToast("验证码已发送", activity)
        // The old timer is cancelled before being replaced, so a timer from an earlier send cannot
        // keep writing to the send view. The new timer reads the current countdownSeconds.
        countDownTimer.cancel()
        countDownTimer = newCountDownTimer()
        countDownTimer.start()
        InputMethodHelper.showSoftInputWithDefaultDelay(input)
    }

    private fun onSendClicked(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 20297, arrayOf<Class<*>>(VerificationCodeWidget::class.java, View::class.java), Void.TYPE).isSupported) return
        // Runs on every tap, before validation, and receives whether a countdown is active.
        onSendClick?.invoke(isCounting)
        // No SMS is sent here. sendSMS is reached only through onActivityResult and sendWithEntry.
        if (isPhoneValid()) slideVerifyHandler()
    }

    private fun onCheckClicked(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 20298, arrayOf<Class<*>>(VerificationCodeWidget::class.java, View::class.java), Void.TYPE).isSupported) return
        onCheckClick?.invoke()
        // Trimmed so surrounding spaces neither pass the empty check nor reach checkSMS.
        val code = input.text.toString().trim()
        if (isPhoneValid() && isCodeValid(code)) commitVerifyCode(code)
    }

    companion object {
        /**
         * Serves both as the tick interval and as the milliseconds-per-second factor, for the
         * countdown length and for the seconds shown.
         */
        private const val TICK_INTERVAL_MS = 1000L
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

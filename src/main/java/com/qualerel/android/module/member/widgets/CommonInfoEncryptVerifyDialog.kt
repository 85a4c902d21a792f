/*
 * Asks the user to confirm the account's bound mobile with an SMS code before the caller goes on.
 * The caller constructs the dialog with its activity and listener, then calls show(mobile,
 * triggerType). The first show runs onCreate, which binds the views and wires the close, send and
 * submit clicks. Sending goes through SMSVerificationCodeWidget, while checking posts the typed
 * code to the CHECK_VERIFY_CODE service through the activity. Only an accepted code calls
 * verifyListener.onSuccess and dismisses; failures toast and leave the dialog open for a retry.
 */
package com.qualerel.android.module.member.widgets

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.config.webservice.MemberParameter
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.global.entity.EmptyObject
import com.qualerel.android.module.account.widget.SMSVerificationCodeWidget
import com.qualerel.android.module.member.entity.reqbody.VerifyCodeReqBody
import com.qualerel.android.module.network.DialogConfig
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.track.Track
import com.qualerel.utils.ui.UiKit
import com.qualerel.widget.dialog.StyleDialog
import com.qualerel.widget.edittext.AutoClearEditText

/**
 * Dialog that verifies the bound mobile number by SMS code before showing encrypted common info.
 */
class CommonInfoEncryptVerifyDialog(val activity: BaseActivity, val verifyListener: EncryptVerifyListener) : StyleDialog(activity) {
    private lateinit var tv_content: TextView
    private lateinit var iv_close: ImageView
    private lateinit var tv_subtitle: TextView
    private lateinit var tv_code_send: TextView
    private lateinit var et_code_input: AutoClearEditText
    private lateinit var btn_submit: Button
    private lateinit var smsWidget: SMSVerificationCodeWidget
    /**
     * Set by show through getLabel; it stays empty until then, and while it is empty neither
     * callback sends a tracking event.
     */
    private var trackLabel = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 23214, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_info_encrypt_verify_dialog)
        tv_content = findViewById(R.id.tv_content)
        iv_close = findViewById(R.id.iv_close)
        tv_subtitle = findViewById(R.id.tv_subtitle)
        tv_code_send = findViewById(R.id.tv_code_send)
        et_code_input = findViewById(R.id.et_code_input)
        btn_submit = findViewById(R.id.btn_submit)

        // SMS code widget
        smsWidget = SMSVerificationCodeWidget(activity, et_code_input, tv_code_send)
        // Close the dialog
        iv_close.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 23218, arrayOf(CommonInfoEncryptVerifyDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            dismiss()
        }
        // Send verification code
        tv_code_send.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 23219, arrayOf(CommonInfoEncryptVerifyDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            sendCode()
        }
        // Submit the code for verification
        btn_submit.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 23220, arrayOf(CommonInfoEncryptVerifyDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            checkCode()
        }
        // Submit button is enabled only when a code is entered
        et_code_input.addTextChangedListener(CodeWatcher())
        // Touches outside the dialog do not cancel it, so on click it closes only through the
        // close icon or a successful check.
        setCanceledOnTouchOutside(false)
    }

    /**
     * send Verification Code
     */
    private fun sendCode() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23216, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val reqBody = VerifyCodeReqBody()
        // The code is sent to the mobile cached in MemoryCache, not the number passed to show,
        // which is used only for display.
        reqBody.mobile = MemoryCache.Instance.mobile
        smsWidget.sendCode(MemberParameter.SENSITIVE_VERIFY_CODE, reqBody)
    }

    /**
     * Check the verification code
     */
    private fun checkCode() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23217, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val reqBody = VerifyCodeReqBody()
        reqBody.mobile = MemoryCache.Instance.mobile
        // The code is trimmed here, while the submit button checks only for non-empty raw text. An
        // input of "  " therefore enables submit but reaches the server as "".
        reqBody.verifyCode = et_code_input.text.toString().trim()
        // EmptyObject is the response type because only success or failure is used; no payload is
        // read.
        val req = RequesterFactory.createWithResponseType(WebService(MemberParameter.CHECK_VERIFY_CODE), reqBody, EmptyObject::class.java)
        val dialogConfig = DialogConfig.Builder().build()
        activity.sendRequestWithDialog(req, dialogConfig, object : IRequestCallback() {

            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                if (PatchProxy.proxy(arrayOf<Any?>(jsonResponse, requestInfo), this, changeQuickRedirect, false, 23222, arrayOf(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                UiKit.showShortToast("\u9a8c\u8bc1\u901a\u8fc7", activity)
                // Tracking
                if (!TextUtils.isEmpty(trackLabel)) {
                    Track.getInstance(activity)
                            .trackActivity(activity, trackLabel, "\u9690\u79c1-\u9a8c\u8bc1-\u6210\u529f")
                }

                // callback
                verifyListener.onSuccess()
                dismiss()
            }

            override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(jsonResponse, requestInfo), this, changeQuickRedirect, false, 23224, arrayOf(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The base handling runs first, then the dialog adds its failure toast and, when a
                // label is set, a failure event; it is not dismissed.
                super.onBizError(jsonResponse, requestInfo)
                UiKit.showShortToast("\u9a8c\u8bc1\u5931\u8d25", activity)
                // Tracking
                if (!TextUtils.isEmpty(trackLabel)) {
                    Track.getInstance(activity)
                            .trackActivity(activity, trackLabel, "\u9690\u79c1-\u9a8c\u8bc1-\u5931\u8d25")
                }
            }

            override fun onError(err: ErrorInfo, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(err, requestInfo), this, changeQuickRedirect, false, 23223, arrayOf(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Errors routed to onError show the same failure toast as business errors but send
                // no tracking event.
                UiKit.showShortToast("\u9a8c\u8bc1\u5931\u8d25", activity)
            }

            // Cancellation is ignored: no toast, no dismiss.
            override fun onCanceled(cancelInfo: CancelInfo?) {}
        })
    }

    /**
     * show dialog
     */
    fun show(mobile: String, triggerType: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(mobile, triggerType), this, changeQuickRedirect, false, 23215, arrayOf(String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // super.show() must come first, because the first show runs onCreate, which assigns the
        // lateinit tv_subtitle. Setting the text earlier would throw
        // UninitializedPropertyAccessException.
        super.show()
        // Only the masked form of the number reaches the subtitle.
        val maskMobile = PrivacyStringUtil.maskString(mobile, "*", 3, 4)
        tv_subtitle.text = String.format("\u8d26\u53f7\u7ed1\u5b9a\u624b\u673a\u4e3a%s", maskMobile)
        // Set on every show, so a reused dialog tracks with the latest trigger type.
        trackLabel = getLabel(triggerType)
    }

    /**
     * Maps the trigger type to its tracking label
     */
    private fun getLabel(triggerType: Int): String {
        // Example: triggerType 0 gives a_1072, 1 gives a_1062, and any other value, such as 2,
        // gives "", which turns off success and failure tracking.
        return when (triggerType) {
            0 -> "a_1072"
            1 -> "a_1062"
            else -> ""
        }
    }

    /**
     * Implemented by the caller; onSuccess is called only from the success callback of the code
     * check.
     */
    interface EncryptVerifyListener {
        fun onSuccess()
    }

    /**
     * Declared inner so it can reach this dialog's btn_submit.
     */
    inner class CodeWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (PatchProxy.proxy(arrayOf(s, start, before, count), this, changeQuickRedirect, false, 23221, arrayOf(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
                return
            }
            // Null or empty text disables submit; any character, even a space, enables it.
            btn_submit.isEnabled = !TextUtils.isEmpty(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        /**
         * The redirect these PatchProxy.proxy guards consult; when one reports isSupported, that
         * method returns without running its body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

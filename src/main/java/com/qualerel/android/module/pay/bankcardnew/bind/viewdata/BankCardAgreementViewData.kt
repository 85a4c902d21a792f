/*
 * Builds the agreement sentence under the bank-card form, with a tappable agreement link, and
 * stops form parsing until the agreement box is ticked. The init block fills the text once. Each
 * tap on the link asks PayHelper.getOtherTips for a URL and routes to it. When the chain calls
 * parse with the box unticked, parse shows a prompt and throws to stop the chain. Choosing "同意"
 * ticks the box and calls performSubmit, so the chain runs again and parse now returns at once.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.trackPopShow
import com.qualerel.android.module.pay.bankcardnew.trackSelectClick
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.entity.resBody.BankCardGetOtherInfoResBody
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.dialog.showPrompt
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.string.style.StyleString

class BankCardAgreementViewData(
    chain: BankCardCheckChain,
    viewGroup: ViewGroup,
    private val bankCardAgreementCheckBox: CheckBox,
    bankCardAgreementText: TextView,
) : BaseViewData(chain, viewGroup) {

    init {
        bankCardAgreementText.text = SpannableStringBuilder().apply {
            append("阅读并同意")
            append(privacyLink())
            append("，授权以上信息用于购买、支付、结算。")
            // The real-name sentence is added whenever verify is not true, and also when
            // realNameResBody is null.
            if (!StringBoolean.isTrue(chain.getBundleParams().realNameResBody?.verify)) {
                append("为保证资金安全，您填写的身份相关信息将同时用于账户实名认证。")
            }
        }
        // Without LinkMovementMethod, the ClickableSpan inside the text would not get taps.
        bankCardAgreementText.movementMethod = LinkMovementMethod.getInstance()
        bankCardAgreementText.setOnClickListener {
            /** 埋点：用户协议点击 */
            it.context.trackSelectClick(isPayBind = chain.getBundleParams().paymentReq != null)
            bankCardAgreementCheckBox.toggle()
        }
    }

    /**
     * Each call builds a new span, so the URL is fetched when the link is tapped and never cached.
     * If bindUrl is empty, the tap does nothing.
     */
    private fun privacyLink(): SpannableStringBuilder = StyleString(
        getChain().getActivity(),
        getChain().getActivity().getString(R.string.pay_bank_card_agreement)
    )
        .clickable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PayHelper.getOtherTips(object : IRequestCallback() {
                    override fun onSuccess(
                        jsonResponse: JsonResponse,
                        requestInfo: RequestInfo
                    ) {
                        // The safe cast gives null when the pre-parsed body is of another type,
                        // and then no routing happens.
                        val responseBody: BankCardGetOtherInfoResBody? =
                            jsonResponse.getPreParseResponseBody() as? BankCardGetOtherInfoResBody
                        // 跳转快捷协议
                        if (!TextUtils.isEmpty(responseBody?.bindUrl)) {
                            val nBankCardAgreement =
                                URLBridge.with(responseBody?.bindUrl)
                            nBankCardAgreement.routeFromContext(getChain().getActivity())
                        }
                    }
                })
            }
        })
        .foregroundColor(R.color.main_primary)
        .noUnderline()
        .build()

    /**
     * A ticked box returns at once and leaves params unchanged, so this step adds nothing to the
     * request.
     */
    override fun parse(params: ViewDataHelper.ViewDataParams) {
        // 选中状态下不解析数据
        if (bankCardAgreementCheckBox.isChecked) return

        getChain().getActivity().trackPopShow(isPayBind = getChain().getBundleParams().paymentReq != null)
        getChain().getActivity().showPrompt {
            this.setTitle("快捷支付协议")
            // privacyLink() returns a fresh builder, so appending the clause here does not change
            // the sentence set in init.
            this.setMessage(
                SpannableStringBuilder()
                    .append("为了更好地保障您的合法权益\n请您先阅读并同意")
                    .append(privacyLink().append("，并授权将所填信息用于购买、支付、结算"))
            ) {
                it.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight hides the tap highlight on the link inside the prompt
                // message.
                it.highlightColor =
                    ContextCompat.getColor(it.context, android.R.color.transparent)
                it.textSize = 12f
            }
            this.setPositiveButton("同意") {
                bankCardAgreementCheckBox.isChecked = true
                // The box is ticked before the chain runs again, so on that pass parse takes the
                // early return and does not throw.
                getChain().performSubmit()
            }
            // Refusing leaves the box unticked, so the next submit shows this prompt again.
            this.setNegativeButton("不同意") {}
        }
        // 未勾选协议，中断解析
        throw RuntimeException()
    }
}

/*
 * First step of binding a bank card: the user types or scans a card number, the activity queries
 * card bin data through BankCardRepo, and on success it routes to the "bankCard/check" page with
 * that result, the real-name info and the payment request. It registers with EventBus for its
 * whole life, so bind-success and order-pay-finish events posted elsewhere close this page. The
 * view model's payment-request flag switches between plain binding and bind-during-payment, which
 * shows the amount and the pay button style. Scanned numbers come back through onActivityResult
 * under request code 100.
 */
package com.qualerel.android.module.pay.bankcardnew.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.BankCardRepo
import com.qualerel.android.module.pay.bankcardnew.BaseBankCardActivity
import com.qualerel.android.module.pay.bankcardnew.trackBankClick
import com.qualerel.android.module.pay.bankcardnew.trackNextClick
import com.qualerel.android.module.pay.bankcardnew.trackPageShow
import com.qualerel.android.module.pay.bankcardnew.trackPhotographClick
import com.qualerel.android.module.pay.bankcardnew.event.BankCardBindSuccessEvent
import com.qualerel.android.module.pay.bankcardnew.supportlist.BankCardSupportListActivity
import com.qualerel.android.module.pay.databinding.PayBankCardBindStepOneActivityBinding
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.utils.EditClearSetter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.utils.ui.UiKit
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Router(project = "bankcard", module = "bind", visibility = Visibility.INNER)
class BankCardBindStepOneActivity : BaseBankCardActivity<PayBankCardBindStepOneActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with unregister in onDestroy; EventBus finds the two onEvent
        // overloads by their name and parameter type, so renaming them stops delivery.
        EventBus.getDefault().register(this)
        trackPageShow(viewModel)
        initView()
        initData()
    }

    private fun initData() {
        // When the flag is true, the amount built from the payment request's total is shown and
        // the pay button style is used; when false, the amount is hidden and the submit style is
        // used.
        viewModel.getHasPaymentReqLiveData().observe(this) { isPayBind ->
            pageViewBinding.amountText.run {
                isVisible = isPayBind
                text = buildPrice(this@BankCardBindStepOneActivity, viewModel.getBundleParams().paymentReq?.totalAmount)
            }
            pageViewBinding.nextButton.setBackgroundResource(
                if (isPayBind) R.drawable.paylib_pay_btn_selector else R.drawable.paylib_submit_btn_selector
            )
        }
    }

    override fun getLayoutID(): Int = R.layout.pay_bank_card_bind_step_one_activity
    override fun getTitleText(): CharSequence = getString(R.string.pay_bank_card_bind_add_title)

    fun onEvent(event: BankCardBindSuccessEvent) {
        // Hands the launching intent back with RESULT_OK so the caller learns the card was bound,
        // then closes this step.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initView() {
        EditClearSetter.bindClearButton(pageViewBinding.bankCardEditText, pageViewBinding.clearButton)
        // Focus is taken first so the keyboard, shown after a 500 ms delay, opens on the card
        // field.
        pageViewBinding.bankCardEditText.requestFocus()
        InputMethodHelper.showSoftInputWithDelay(pageViewBinding.bankCardEditText, 500)
        pageViewBinding.bankCardEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Uses the trimmed text, so whitespace-only input such as "  " becomes "" and
                // keeps Next disabled.
                pageViewBinding.nextButton.isEnabled = !TextUtils.isEmpty(bankCardText)
            }
        })
        pageViewBinding.scanButton.setOnClickListener {
            trackPhotographClick(viewModel)
            // The jump code 100 is matched in onActivityResult to read the scanned number.
            URLBridge.createInnerRouter("recognition", "bankCard")
                .setJumpCode(REQUEST_SCAN_CODE_BANK_CARD_NO)
                .routeFromContext(this)
        }
        val realNameInfo = viewModel.getBundleParams().realNameResBody
        // The hint names the account holder only when a real-name name is present; otherwise the
        // layout's hint stays.
        if (!TextUtils.isEmpty(realNameInfo?.name))
            pageViewBinding.bankCardEditText.hint = "请输入${realNameInfo?.name}名下的银行卡"
        pageViewBinding.nextButton.setOnClickListener {
            queryCardBin()
        }
    }

    private fun queryCardBin() {
        // Each tap launches its own coroutine in lifecycleScope, so collection ends when the
        // activity is destroyed.
        lifecycleScope.launch {
            BankCardRepo.queryBankCardBin(bankCardText).run {
                // With CREATED, collection keeps running while this page sits behind the check
                // page and stops only on destroy; collectLatest drops work for an older emission
                // when a newer one arrives.
                flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collectLatest {
                    // The dialog relies on the flow emitting Completion after Loading; without it
                    // the dialog stays up.
                    loadingDialog.run {
                        if (it is WrapperResult.Loading) show()
                        if (it is WrapperResult.Completion) dismiss()
                    }
                    if (it is WrapperResult.Success) {
                        // A success with a null body does nothing: no navigation and no toast.
                        it.contentValue.resBody?.let {
                            trackNextClick(viewModel, it.bankName, it.getBankCardTypeName())
                            URLBridge.createInnerRouter("bankCard", "check")
                                .putExtras(Bundle().apply {
                                    putSerializable("bindData", it)
                                    putSerializable("realNameInfo", viewModel.getBundleParams().realNameResBody)
                                    putSerializable("paymentReq", viewModel.getBundleParams().paymentReq)
                                }).routeFromContext(this@BankCardBindStepOneActivity)
                        }
                    }
                    if (it is WrapperResult.Error) {
                        // Network-level failures show the error description, while business
                        // failures below show the response's rspDesc.
                        UiKit.showShortToast(it.contentValue.errorInfo?.desc, this@BankCardBindStepOneActivity)
                    }
                    if (it is WrapperResult.BizError) {
                        UiKit.showShortToast(it.contentValue.jsonResponse?.rspDesc, this@BankCardBindStepOneActivity)
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // setText fires the TextWatcher, so a scanned number also enables Next.
        if (requestCode == REQUEST_SCAN_CODE_BANK_CARD_NO && resultCode == Activity.RESULT_OK) {
            pageViewBinding.bankCardEditText.setText(data?.getStringExtra(REQUEST_RETURN_KEY_BANK_NUM))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pay_bankcard_add_menu_new, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared and replaces the action view's text and click
        // listener; the cast requires that view to be a TextView.
        menu.findItem(R.id.menu_bankcard).actionView?.also {
            (it as TextView).text = getString(R.string.pay_bank_card_support)
            it.setOnClickListener {
                trackBankClick(viewModel)
                startActivity(Intent(this, BankCardSupportListActivity::class.java))
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Shared by the Next-button check and the bin query, so both see the same trimmed value.
     */
    private val bankCardText: String get() = pageViewBinding.bankCardEditText.result.trim()

    fun onEvent(event: OrderPayFinishEvent) {
        // Status 0 always closes the page; status 3 closes it only for codes "6000" or "6001"; any
        // other status is ignored.
        when (event.status) {
            0 -> finish()
            3 -> if (event.code == "6000" || event.code == "6001") finish()
        }
    }

    companion object {
        /**
         * Used both to start the scan route and to match its result; "bankNum" is the extra key
         * the scan result is read from.
         */
        private const val REQUEST_SCAN_CODE_BANK_CARD_NO: Int = 100
        private const val REQUEST_RETURN_KEY_BANK_NUM = "bankNum"
    }
}

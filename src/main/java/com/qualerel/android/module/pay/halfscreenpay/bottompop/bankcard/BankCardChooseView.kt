/*
 * Hosts the bank card picker in a bottom content view. It attaches one BankCardChooseAdapter to
 * the layout's RecyclerView at construction. Each refresh rebuilds the list with an add-new entry
 * in front of the bound cards and routes taps to the caller's callback.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.bankcard

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.databinding.PayBankCardChooseDialogBinding
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BaseBottomContentView

class BankCardChooseView(context: Context) : BaseBottomContentView<PayBankCardChooseDialogBinding>(context) {

    private val adapter = BankCardChooseAdapter()

    init {
        binding.rvBankCard.adapter = adapter
        // If the divider drawable cannot be resolved, setDrawable is skipped and the decoration
        // keeps its default divider.
        binding.rvBankCard.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(context, R.drawable.pay_shape_divider_12dp)?.let {
                this.setDrawable(it)
            }
        })
    }

    override fun getLayoutID(): Int = R.layout.pay_bank_card_choose_dialog

    fun refresh(elBankList: List<BindCardListItem>, paymentInfo: PaymentInfo, callback: (item: BindCardListItem) -> Unit) {
        // This replaces any callback from an earlier refresh, so only the latest caller receives
        // taps.
        adapter.setOnItemListener {
            callback.invoke(it)
        }
        val newBankList = mutableListOf<BindCardListItem>()
        // The add-new entry always comes first: with two bound cards, the submitted list holds
        // three items, and this one is at index 0.
        newBankList.add(BindCardListItem().apply {
            this.icon = paymentInfo.payTypeLogoUrl
            this.bankName = context.getString(R.string.pay_half_screen_bank_card_add)
            this.viewType = BankCardChooseAdapter.VIEW_TYPE_ADD_NEW
            this.isNew = true
        })
        newBankList.addAll(elBankList)
        adapter.submitList(newBankList)
    }
}

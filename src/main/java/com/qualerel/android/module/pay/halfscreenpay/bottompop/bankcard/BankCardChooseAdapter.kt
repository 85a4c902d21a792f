/*
 * Shows bound bank cards in a RecyclerView list, with a separate row layout for entries whose
 * viewType equals VIEW_TYPE_ADD_NEW. Each item's own viewType picks the layout when a holder is
 * created. When binding, the binding class decides which fields are filled. Taps on either kind of
 * row go to one shared listener.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.bankcard

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.databinding.PayBankCardAddNewItemBinding
import com.qualerel.android.module.pay.databinding.PayBankCardNormalItemBinding
import com.qualerel.android.module.pay.halfscreenpay.ktx.RecyclerViewHolder
import com.qualerel.android.module.pay.halfscreenpay.ktx.createViewHolder

class BankCardChooseAdapter : ListAdapter<BindCardListItem, RecyclerViewHolder>(DIFF_CALLBACK) {

    /**
     * Defaults to a no-op, so taps before setOnItemListener is called do nothing. The click
     * lambdas read this field at tap time, so already bound rows also use a listener set later.
     */
    private var onItemListener: (item: BindCardListItem) -> Unit = {}

    fun setOnItemListener(onItemListener: (item: BindCardListItem) -> Unit) {
        this.onItemListener = onItemListener
    }

    /**
     * Any value other than VIEW_TYPE_ADD_NEW, for example 0, falls through to the normal card
     * layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item: BindCardListItem = getItem(position)
        return item.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        if (viewType == VIEW_TYPE_ADD_NEW) {
            return parent.createViewHolder(R.layout.pay_bank_card_add_new_item)
        }
        return parent.createViewHolder(R.layout.pay_bank_card_normal_item)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val viewBinding = holder.binding
        val item: BindCardListItem = getItem(position)
        // The binding class, not the position, selects what is filled: the add-new row sets only
        // its name, and no icon is loaded for it here.
        if (viewBinding is PayBankCardAddNewItemBinding) {
            viewBinding.tvBankName.text = item.bankName
            // 新卡item
            holder.itemView.setOnClickListener {
                onItemListener.invoke(item)
            }
        }

        if (viewBinding is PayBankCardNormalItemBinding) {
            PayProvider.getInstance().loadImage(item.icon, viewBinding.ivBankIcon)
            viewBinding.tvBankName.text = item.bankName
            viewBinding.tvCardType.text = item.getBankCardTypeName()
            viewBinding.tvCardNo.text = item.cardNo
            holder.itemView.setOnClickListener {
                onItemListener.invoke(item)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ADD_NEW = 1

        /**
         * Rows are matched by cardNo, so two items with equal cardNo count as the same row, moved
         * or updated, rather than as separate rows.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BindCardListItem>() {
            override fun areItemsTheSame(oldItem: BindCardListItem, newItem: BindCardListItem): Boolean =
                oldItem.cardNo == newItem.cardNo

            // Compares every displayed field, so a row is rebound when its name, type or icon
            // changed.
            override fun areContentsTheSame(oldItem: BindCardListItem, newItem: BindCardListItem): Boolean =
                oldItem.cardNo == newItem.cardNo &&
                    oldItem.bankName == newItem.bankName &&
                    oldItem.icon == newItem.icon &&
                    oldItem.getBankCardTypeName() == newItem.getBankCardTypeName() &&
                    oldItem.viewType == newItem.viewType

        }
    }
}

/*
 * Shows payment methods as PayTypesItemView rows and keeps a single selection keyed by payMark.
 * Each bind hands the row its selected flag plus the virtual-asset detail and validity body held
 * here, and the row works out its mask and checkbox from them. A tap is ignored when an asset
 * detail is present but its pay mode is false, or when the tapped mark is not among the asset's
 * combinable types. Otherwise the tap moves the selection, redraws all rows and reports the item
 * through the click callback, except for eljfcard with no bound cards. Only
 * setVirtualAssetValidResBody redraws; the other setters just store values, which show at the next
 * bind.
 */
package com.qualerel.android.module.pay.halfscreenpay.itemview

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetValidResBody
import com.qualerel.utils.string.StringBoolean

class PayTypesAdapter : ListAdapter<PaymentInfo, PayTypesAdapter.PaymentViewHolder>(PaymentInfoItemCallBack()) {

    /**
     * Holds the payMark of the checked row; each item's payMark is compared with it on bind, on
     * tap and in findSelectedItem.
     */
    private var selectedPayType: String? = null

    private var virtualAssetValidResBody: VirtualAssetValidResBody? = null
    private var virtualAssetDetail: GetPayListResponse.VirtualAssetDetail? = null

    private var onItemClickCallback: (PaymentInfo) -> Unit = {}

    private var bankCardList: List<BindCardListItem> = listOf()

    /**
     * Read only on tap, to decide whether an eljfcard selection is reported; an empty list
     * suppresses the callback.
     */
    fun setBankCardList(elBankCardList: List<BindCardListItem>) {
        this.bankCardList = elBankCardList
    }

    fun setOnItemClickCallback(callback: (PaymentInfo) -> Unit) {
        onItemClickCallback = callback
    }

    fun setSelectedPayType(payType: String?) {
        this.selectedPayType = payType
    }

    fun setVirtualAssetDetail(virtualAssetDetail: GetPayListResponse.VirtualAssetDetail?) {
        this.virtualAssetDetail = virtualAssetDetail
    }

    /**
     * Unlike the other setters this redraws every row, since the asset pay mode decides each row's
     * mask and checkbox.
     */
    fun setVirtualAssetValidResBody(virtualAssetValidResBody: VirtualAssetValidResBody?) {
        this.virtualAssetValidResBody = virtualAssetValidResBody
        notifyDataSetChanged()
    }

    /**
     * Returns the first item in currentList whose payMark equals the stored selection, or null
     * when none matches, for example after a new list drops that mark.
     */
    fun findSelectedItem(): PaymentInfo? {
        return currentList.find { it.payMark == selectedPayType }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return PaymentViewHolder(PayTypesItemView(parent.context))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PayTypesItemView, which is a
        // BasePayItemView.
        val payType = holder.itemView as BasePayItemView
        val paymentInfo = getItem(position)
        payType.bindData(
            BasePayItemView.PayItemParams(paymentInfo).apply {
                selected = TextUtils.equals(selectedPayType, paymentInfo.payMark)
                virtualAssetValid = virtualAssetValidResBody
                virtualAssetDetail = this@PayTypesAdapter.virtualAssetDetail
            }
        )
        // The listener is set again on every bind so it captures this position's paymentInfo
        // rather than one from a recycled row.
        payType.setOnClickListener {
            if (virtualAssetDetail != null && StringBoolean.isFalse(virtualAssetValidResBody?.virtualAssetPayMode)) {
                return@setOnClickListener
            }
            val selected = virtualAssetDetail?.supportCombinePayTypes?.find { it.payMark == paymentInfo.payMark }
            if (virtualAssetDetail != null && selected == null) {
                return@setOnClickListener
            }
            // Tapping the row that is already selected does nothing, so there is no redraw and no
            // repeated callback.
            if (selectedPayType == paymentInfo.payMark) return@setOnClickListener
            selectedPayType = paymentInfo.payMark
            // A full redraw is used because both the previously selected row and the new one must
            // update their checkbox.
            notifyDataSetChanged()
            // eljfcard 没有可用卡时只切换选中状态，不回调
            if (paymentInfo.payMark == "eljfcard" && bankCardList.isEmpty()) return@setOnClickListener
            onItemClickCallback.invoke(paymentInfo)
        }
    }

    class PaymentInfoItemCallBack : DiffUtil.ItemCallback<PaymentInfo>() {
        override fun areItemsTheSame(oldItem: PaymentInfo, newItem: PaymentInfo): Boolean {
            // Rows are matched by payMark, so two items with the same mark count as the same item
            // to DiffUtil.
            return oldItem.payMark == newItem.payMark
        }

        override fun areContentsTheSame(oldItem: PaymentInfo, newItem: PaymentInfo): Boolean {
            // PaymentInfo has no equals, so this compares the objects: the items of a new list
            // rebind their rows, even with the same marks.
            return oldItem == newItem
        }
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The row is built in code without LayoutParams, so they are set here: full width,
            // with height taken from the content.
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}

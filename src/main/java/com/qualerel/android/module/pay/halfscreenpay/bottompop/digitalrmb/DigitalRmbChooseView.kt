/*
 * Bottom-sheet content view that lists digital RMB banks in a RecyclerView, with the 12dp divider
 * shape between rows. The caller passes a DigitalRMBBankResBody and a callback to refresh. That
 * call swaps the adapter's whole list, redraws every row and installs the callback. A tap on a row
 * then hands that row's DigitalRMBBank to the callback. The nested Adapter keeps the list and the
 * listener as plain fields, so only the data and callback from the latest refresh call are in
 * effect.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.digitalrmb

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayDigitalRmbChooseItemViewBinding
import com.qualerel.android.module.pay.databinding.PayDigitalRmbChooseViewBinding
import com.qualerel.android.module.pay.entity.DigitalRMBBank
import com.qualerel.android.module.pay.entity.resBody.DigitalRMBBankResBody
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BaseBottomContentView
import com.qualerel.android.module.pay.halfscreenpay.ktx.RecyclerViewHolder
import com.qualerel.android.module.pay.halfscreenpay.ktx.createViewHolder
import com.qualerel.imageloader.ImageLoader

class DigitalRmbChooseView(context: Context) :
    BaseBottomContentView<PayDigitalRmbChooseViewBinding>(context) {

    private val adapter = Adapter()

    override fun getLayoutID(): Int {
        return R.layout.pay_digital_rmb_choose_view
    }

    init {
        binding.recyclerView.adapter = adapter
        // 初始化分割线
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL,
            ).apply {
                // If the drawable can't be loaded, the decoration keeps its default divider from
                // the theme.
                ContextCompat.getDrawable(context, R.drawable.pay_shape_divider_12dp)?.let {
                    setDrawable(it)
                }
            },
        )
    }
    @SuppressLint("NotifyDataSetChanged")
    fun refresh(resBody: DigitalRMBBankResBody, callback: (DigitalRMBBank) -> Unit) {
        // The adapter stores this list reference as it is, so changes made later to resBody.data
        // appear the next time rows are bound.
        adapter.setItems(resBody.data)
        adapter.notifyDataSetChanged()
        // Row click handlers read the listener field at tap time, so setting it after
        // notifyDataSetChanged still reaches every row.
        adapter.setListener {
            callback(it)
        }
    }


    class Adapter : RecyclerView.Adapter<RecyclerViewHolder>() {

        /**
         * Starts empty, so getItemCount returns 0 and no rows show before the first refresh.
         */
        private var items: List<DigitalRMBBank> = mutableListOf()
        private var listener: (DigitalRMBBank) -> Unit = {}
        fun getItems(): List<DigitalRMBBank> {
            return items
        }
        fun setItems(items: List<DigitalRMBBank>) {
            this.items = items
        }
        fun setListener(listener: (DigitalRMBBank) -> Unit) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return parent.createViewHolder(R.layout.pay_digital_rmb_choose_item_view)
        }
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val data = items[position]
            // The cast relies on every holder coming from onCreateViewHolder, which only inflates
            // pay_digital_rmb_choose_item_view.
            val viewBinding = (holder.binding as PayDigitalRmbChooseItemViewBinding)
            // 银行icon
            ImageLoader.getInstance().displayImage(
                data.bankIcon,
                viewBinding.bankIcon,
                R.drawable.paylib_digital_rmb_bank_icon,
            )

            viewBinding.title.text = data.bankName

            holder.itemView.setOnClickListener {
                listener(data)
            }
        }

    }
}

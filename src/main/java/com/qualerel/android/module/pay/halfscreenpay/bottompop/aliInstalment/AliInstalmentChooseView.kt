/*
 * Bottom-pop content listing instalment options from a pay-list response. The list is set up once
 * in init, and reading binding there inflates the layout. Rows are parted by a drawable divider.
 * refresh puts the response's instalment list into the adapter, redraws every row and stores the
 * caller's callback. The adapter calls that callback with the item the user taps.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.aliInstalment

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayAliInstalmentChooseItemViewBinding
import com.qualerel.android.module.pay.databinding.PayAliInstalmentChooseViewBinding
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BaseBottomContentView
import com.qualerel.android.module.pay.halfscreenpay.ktx.RecyclerViewHolder
import com.qualerel.android.module.pay.halfscreenpay.ktx.createViewHolder

class AliInstalmentChooseView(context: Context) :
    BaseBottomContentView<PayAliInstalmentChooseViewBinding>(context) {
    override fun getLayoutID(): Int {
        return R.layout.pay_ali_instalment_choose_view
    }

    private val adapter = Adapter()

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            ).apply {
                // If this drawable is not found, the decoration keeps its default divider.
                ContextCompat.getDrawable(
                    context,
                    R.drawable.pay_shape_divider_12dp
                )?.let {
                    setDrawable(it)
                }
            }
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(
        payListResBody: GetPayListResponse?,
        callback: (GetPayListResponse.InstalmentAliItem) -> Unit
    ) {
        // A null response leaves the items and listener unchanged. A response without instalment
        // data empties the list.
        payListResBody?.let {
            adapter.items = payListResBody.instalmentAli?.instalmentList ?: arrayListOf()
            adapter.notifyDataSetChanged()
            // Rows read the listener at click time, so rows bound before this call also report to
            // the new callback.
            adapter.setItemListener {
                callback(it)
            }
        }
    }

    class Adapter : RecyclerView.Adapter<RecyclerViewHolder>() {
        var items: List<GetPayListResponse.InstalmentAliItem> = arrayListOf()
        /**
         * A no-op until refresh sets it, so taps before then do nothing.
         */
        private var onItemListener: (GetPayListResponse.InstalmentAliItem) -> Unit = {}

        fun setItemListener(listener: (GetPayListResponse.InstalmentAliItem) -> Unit) {
            this.onItemListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return parent.createViewHolder(R.layout.pay_ali_instalment_choose_item_view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding as PayAliInstalmentChooseItemViewBinding
            binding.firstDesc.text = item.firstDesc
            binding.secondDesc.text = (item.secondDesc)
            // Each bind sets a new listener for this position's item, so a recycled row reports
            // the item it now shows.
            holder.itemView.setOnClickListener {
                onItemListener(item)
            }
        }
    }
}

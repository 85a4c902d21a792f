/*
 * Binds a promotion group as a single row with an optional checkbox, built from the group's first
 * item, and reports the user's choice back to the order screen. bind fills the texts and label.
 * For ticket type 5 items it also records mileage-deduction state on the owning
 * HotelOrderActivity. bindSelection then syncs the checkbox and attaches the row-tap and checkbox
 * listeners. Both listener paths flip the item's defaultSelect, update the owner's
 * mileageDeductionNum for the mileage row, log a tracking event and post the item to liveData,
 * which is how the selection leaves this holder.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.promotion

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderMileageTrackTool
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools
import com.fenvadex.module.hotel.entity.order.PromotionDetail
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem
import com.fenvadex.module.hotel.hotelorder.viewholder.BasePromotionViewHolder
import java.math.BigDecimal

/**
 *  Description :促销项中带勾选框的独立条目
 **/
class IndependentModelViewHolder(context: Context, itemView: View, var liveData: MutableLiveData<PromotionDetailItem>, var owner: HotelOrderActivity) : BasePromotionViewHolder(context, itemView) {

    /**
     * These views are looked up once when the holder is created and reused across binds, so bind
     * overwrites their text and visibility instead of recreating them.
     */
    private var titleTv: TextView = itemView.findViewById(R.id.item_independent_title_tv)
    private var desTv: TextView = itemView.findViewById(R.id.item_independent_des_tv)
    private var priceTv: TextView = itemView.findViewById(R.id.item_independent_price_tv)
    private var checkBox: CheckBox = itemView.findViewById(R.id.item_independent_check_box)
    private var priceDesTv: TextView = itemView.findViewById(R.id.item_independent_price_des_tv)
    private var labelTv: TextView = itemView.findViewById(R.id.item_independent_label_tv)

    /**
     * Resolved on first access, which happens during the first bind; hideQuestionIcon hides it on
     * every bind that has a non-null itemList.
     */
    private val questionIv by lazy {
        itemView.findViewById<AppCompatImageView>(R.id.item_independent_question_iv)
    }

    /**
     * Fills the row from itemList[0] only, ignoring any further items. When itemList is null only
     * the title is set, and the other views keep whatever an earlier bind left. The suppressions
     * cover the platform getDrawable call and the text assignments below.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun bind(promotionDetail: PromotionDetail, position: Int) {
        //标题
        titleTv.text = promotionDetail.title
        // For the owner's isTHotelOrder variant, swaps the question icon image and puts another
        // drawable at the end side of the checkbox; nothing here restores the defaults for other
        // orders.
        if (owner.isTHotelOrder) {
            questionIv.setImageResource(R.drawable.ih_new_question)
            val cbDrawable: Drawable = owner.resources.getDrawable(R.drawable.ih_new_checkbox_bg, null)
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, cbDrawable, null)
        }
        if (promotionDetail.itemList != null) {
            promotionDetail.itemList!!.run {
                val item = this[0]
                //promotion name
                val promotionName = item.promotionShowInfo?.promotionName.orEmpty()
                desTv.text = promotionName
                //amout
                var priceStr = item.promotionShowInfo?.amountDesc.orEmpty()
                priceTv.text = priceStr
                //desc
                if (!TextUtils.isEmpty(item.promotionShowInfo?.desc)) {
                    priceDesTv.visibility = View.VISIBLE
                    priceDesTv.text = item.promotionShowInfo?.desc
                } else {
                    priceDesTv.visibility = View.GONE
                }
                //里程抵扣
                if (item.ticketForView?.ticketType == 5) {
                    owner.apply {
                        isMileagReduce = true
                        hotelOrderDataManager.bargainAmount = item.amount ?: BigDecimal(0)
                        HotelOrderMileageTrackTool.trackMileageDeductionShow(owner, owner.hotelOrderSumitParam, item.amount?.toInt())
                    }
                }
                // label
                labelTv.visibility = View.GONE
                // The label was hidden just above, so a recycled holder never keeps a stale label;
                // it reappears only for a non-empty label.
                val promotionShowInfo = item.promotionShowInfo
                if (promotionShowInfo != null && !TextUtils.isEmpty(promotionShowInfo.label)) {
                    labelTv.text = promotionShowInfo.label
                    labelTv.visibility = View.VISIBLE
                }
                priceTv.visibility = View.VISIBLE
                hideQuestionIcon(promotionDetail, item)
                // Without hasSelect the checkbox is removed and bindSelection attaches no new
                // listeners.
                checkBox.visibility = if (promotionDetail.hasSelect) View.VISIBLE else View.GONE
                //mileageDeductionNum: only the mileage row (ticket type 5) sets it, so other rows leave it as is
                if (item.ticketForView?.ticketType == 5) {
                    owner.mileageDeductionNum = if (item.defaultSelect) item.promotionShowInfo?.totalMile ?: 0 else 0
                }
                bindSelection(promotionDetail, item, position)
            }
        }
    }

    private fun bindSelection(promotionDetail: PromotionDetail, promotionDetailItem: PromotionDetailItem, position: Int) {
        //里程抵扣
        if (promotionDetailItem.ticketForView?.ticketType == 5) {
            // Runs on every bind, not only on user changes. It reports the mileage row's current
            // defaultSelect and adapter position, and the safe calls skip it when priceFunction or
            // enjoyFunction is null.
            owner.priceFunction?.enjoyFunction?.onMileageSelectChanged(promotionDetailItem.defaultSelect, position)
            owner.priceFunction?.enjoyFunction?.updateMileageSelect(promotionDetailItem.defaultSelect)
        }
        if (promotionDetail.hasSelect) {
            // The previous bind's listener is detached and this bind's is attached after the box
            // is set, so syncing the box does not trigger tracking or a LiveData update.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = promotionDetailItem.defaultSelect
            // A row tap flips the item state directly and publishes it. It sets the checkbox (whose
            // listener then sees no change) and, for the mileage row, mileageDeductionNum.
            itemView.setOnClickListener {
                onItemClick(promotionDetailItem, this, promotionDetail, it)
            }
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckChanged(promotionDetailItem, this, promotionDetail, buttonView, isChecked)
            }
        }
    }

    /**
     * Hides the question icon regardless of the arguments passed in.
     */
    private fun hideQuestionIcon(promotionDetail: PromotionDetail, promotionDetailItem: PromotionDetailItem) {
        questionIv.visibility = View.GONE
    }

    /**
     * Acts only when the box state differs from defaultSelect, which filters out the programmatic
     * set done by onItemClick after it has already flipped the item. Example: defaultSelect false,
     * user checks the box, isChecked true differs, the item becomes true, "on" is tracked and the
     * item is posted.
     */
    private fun onCheckChanged(item: PromotionDetailItem, independentModelViewHolder: IndependentModelViewHolder, detail: PromotionDetail, buttonView: CompoundButton?, isChecked: Boolean) {
        if (item.defaultSelect != isChecked) {
            item.defaultSelect = !item.defaultSelect
            // For the mileage row (ticket type 5) only: unchecking logs the cancel with the mileage
            // being dropped and zeroes the count. Checking restores totalMile, or 0 if it is absent.
            if (item.ticketForView?.ticketType == 5) {
                if (!isChecked) {
                    HotelOrderMileageTrackTool.trackMileageDeductionCancel(owner, owner.hotelOrderSumitParam,
                            item.promotionShowInfo?.totalMile)
                    owner.mileageDeductionNum = 0
                } else {
                    owner.mileageDeductionNum = item.promotionShowInfo?.totalMile ?: 0
                }
            }
            // The tracked state is derived from the item after the flip, and a null group title is
            // sent as an empty string.
            HotelOrderTrackTools.trackIndependentModuleCheck(owner, owner.mSubmitParams, if (item.defaultSelect) "on" else "off", detail.title.orEmpty())
            // The same item instance is posted, so observers read its updated defaultSelect;
            // setValue must run on the main thread, where these view callbacks are delivered.
            independentModelViewHolder.liveData.value = item
        }
    }

    /**
     * Toggles unconditionally, so each tap flips the state once. Example: false becomes true and
     * the checkbox is set to true. onCheckChanged then sees matching states and returns, and this
     * method tracks "on" and posts the item.
     */
    private fun onItemClick(item: PromotionDetailItem, independentModelViewHolder: IndependentModelViewHolder, detail: PromotionDetail, view: View?) {
        item.defaultSelect = !item.defaultSelect
        checkBox.isChecked = item.defaultSelect
        if (item.ticketForView?.ticketType == 5) {
            owner.mileageDeductionNum = if (item.defaultSelect) item.promotionShowInfo?.totalMile ?: 0 else 0
        }
        HotelOrderTrackTools.trackIndependentModuleCheck(owner, owner.mSubmitParams, if (item.defaultSelect) "on" else "off", detail.title.orEmpty())
        independentModelViewHolder.liveData.value = item
    }

}

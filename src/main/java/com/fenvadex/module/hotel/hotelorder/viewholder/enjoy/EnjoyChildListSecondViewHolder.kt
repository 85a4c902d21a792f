/*
 * Binds one second-level EnjoyItem row on the hotel order screen: a title, a description with "$"
 * removed, and a sub-description whose look depends on realType. Views are looked up lazily from
 * itemView on first use and then reused on every later bind. When realType is 1, the sub-line
 * becomes a two-colour spannable inside a padded container with a background. Otherwise the
 * padding and margin are reset to zero. Tapping the icon goes to the companion's handler, which
 * picks an action from the item's type.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.enjoy

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyItem
import com.fenvadex.module.hotel.utils.HotelTextColorUtils
import com.fenvadex.module.hotel.utils.HotelUtils
import com.fenvadex.module.hotel.utils.StringUtils

/**
 * <p>
 * EnjoyItem二级列表ViewHolder
 * </p>
 **/
class EnjoyChildListSecondViewHolder(
    val hotelOrderActivity: HotelOrderActivity,
    itemView: View
) : BaseViewHolder<EnjoyItem>(itemView) {
    /**
     * Each view is found by id on first access and then cached for this holder.
     */
    private val childSecondTitleContainer by lazy { itemView.findViewById<ConstraintLayout>(R.id.child_second_title_container) }
    private val childSecondDesContainer by lazy { itemView.findViewById<ConstraintLayout>(R.id.child_second_des_container) }
    private val childSecondDesOuterContainer by lazy { itemView.findViewById<ConstraintLayout>(R.id.child_second_des_out_container) }
    private val childSecondTitleTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.child_second_title) }
    private val childSecondIv by lazy { itemView.findViewById<AppCompatImageView>(R.id.child_second_iv) }
    private val childSecondMainDesTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.child_second_main_des_tv) }
    private val childSecondDesTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.child_second_des_tv) }
    private val childSecondDesIv by lazy { itemView.findViewById<AppCompatImageView>(R.id.child_second_des_iv) }
    private val childSecondRightCommonIv by lazy { itemView.findViewById<AppCompatImageView>(R.id.child_second_right_common_iv) }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bind(data: EnjoyItem) {
        childSecondTitleTv.text = data.title
        // Outside this order mode the icon is not set here, so it keeps the image from the layout
        // or from an earlier bind.
        if (hotelOrderActivity.isTHotelOrder) {
            childSecondIv.setImageResource(com.fenvadex.module.android.hotel.R.drawable.ih_new_question)
        }
        childSecondMainDesTv.text = data.desc.replace("$", "")
        childSecondDesIv.visibility = if (data.realType == 1 && !StringUtils.isEmpty(data.subDesc)) View.VISIBLE else View.GONE
        childSecondDesOuterContainer.visibility = if (data.realType == 1 && !StringUtils.isEmpty(data.subDesc)) View.VISIBLE else View.GONE
        childSecondDesContainer.background = if (data.realType == 1) {
            hotelOrderActivity.resources.getDrawable(R.drawable.shape_promotion_item_new_tip_bg, null)
        } else {
            null
        }
        (childSecondDesTv.layoutParams as ConstraintLayout.LayoutParams).also { params ->
            if (data.realType == 1) {
                // Joins prefixDesc and " | " + subDesc into text parts, with the first in black
                // and the second in the 888888 grey.
                val kotlinTextObjects = HotelTextObjectCreator.createTextObjects(
                    data.prefixDesc,
                    " | " + data.subDesc,
                    hotelOrderActivity.resources.getColor(R.color.ih_common_black, null),
                    hotelOrderActivity.resources.getColor(R.color.ih_color_888888, null),
                    10,
                    false
                )
                // The 4-unit padding and 13-unit margin belong to the realType 1 layout; the else
                // branch sets both back to zero for other items.
                childSecondDesContainer.setPadding(HotelUtils.H(4), 0, 0, 0)
                params.setMarginStart(HotelUtils.H(13))
                childSecondDesTv.text = SpannableHelper.fromTextObjects(kotlinTextObjects)
            } else {
                //解析文字颜色
                if (data.subDesc?.contains("$") == true) {
                    // subDesc is colour-formatted with #AE6632 only when it contains a "$" marker;
                    // otherwise the text view is not changed here.
                    childSecondDesTv.text = HotelTextColorUtils.formatColorText(data.subDesc, "#AE6632")
                }
                childSecondDesContainer.setPadding(0, 0, 0, 0)
                params.setMarginStart(0)
            }
            // The modified params are assigned back to the view so that the new margin is applied.
            childSecondDesTv.layoutParams = params
        }
        childSecondIv.setOnClickListener { view ->
            handleItemClick(data, this, view)
        }
    }

    companion object {
        /**
         * A single lambda is shared by all holders; it receives the holder so it can reach that
         * holder's activity.
         */
        private val handleItemClick = { item: EnjoyItem, holder: EnjoyChildListSecondViewHolder, view: View ->
            if (item.type == 2) {
                // Items of type 2 open the mileage rule popup instead of a web page.
                holder.hotelOrderActivity.popGivingMileageRuleWindow()
            } else {
                // When tipsUrl is null, the tap does nothing.
                item.tipsUrl?.let {
                    HotelJumpUtils.openWebContainer(
                        holder.hotelOrderActivity,
                        it,
                        true, true, true
                    )
                }
            }
        }
    }


}

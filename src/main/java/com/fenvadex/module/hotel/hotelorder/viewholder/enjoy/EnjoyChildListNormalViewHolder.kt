/*
 * Fills one enjoy row with the item's title and its description. The description goes through
 * HotelTextColorUtils when it holds a "$" mark and is shown as it is otherwise. A tips icon shows
 * only when tipsUrl is not empty, and a tap on it opens that address in the web container from the
 * hosting order activity.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.enjoy

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyItem
import com.fenvadex.module.hotel.utils.HotelTextColorUtils
import com.fenvadex.module.hotel.utils.StringUtils

/**
 * <p>
 * EnjoyItem普通行ViewHolder
 * </p>
 **/
class EnjoyChildListNormalViewHolder(
    val hotelOrderActivity: HotelOrderActivity,
    itemView: View
) : BaseViewHolder<EnjoyItem>(itemView) {
    /**
     * Each view is looked up on first use in bind and then kept, so later binds of the recycled
     * row skip findViewById.
     */
    private val childNormalTitleTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.child_normal_title_tv) }
    private val childNormalIv by lazy { itemView.findViewById<AppCompatImageView>(R.id.child_normal_iv) }
    private val childNormalDesTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.child_normal_des_tv) }

    override fun bind(data: EnjoyItem) {
        childNormalTitleTv.text = data.title
        // "$" marks the coloured part of the description.
        childNormalDesTv.text = if (data.desc.contains("$")) {
            HotelTextColorUtils.formatColorText(data.desc, "#AE6632")
        } else {
            data.desc
        }
        // An empty or missing tipsUrl hides the icon with GONE, so the icon also takes no space in
        // the row.
        childNormalIv.visibility = if (StringUtils.isEmpty(data.tipsUrl)) View.GONE else View.VISIBLE
        // The listener is replaced on every bind, so a tap reads the tipsUrl of the item bound
        // last and not an earlier row's.
        childNormalIv.setOnClickListener {
            // A null tipsUrl makes the tap do nothing.
            data.tipsUrl?.let { url ->
                HotelJumpUtils.openWebContainer(hotelOrderActivity, url, true, true, true)
            }
        }
    }
}

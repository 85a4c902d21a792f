/*
 * Shows one selectable enterprise-member benefit row on the hotel order page and keeps its
 * checkbox tied to the order data held by HotelOrderActivity. bind fills the row from an
 * EnjoyOuterItem only when its type is 1, styles it by isTHotelOrder, and restores the checkbox
 * from hotelOrderDataManager.enterpriseMemberSelected. It then wires the question icon and the
 * checkbox to two companion functions, which also act only for type 1. One serializes the
 * authentication descriptions to JSON and opens a route through HRouteManager; the other writes
 * the new checked value back to the data manager and tracks a select or unselect event. Every
 * method first offers its call to PatchProxy with changeQuickRedirect and returns the proxy's
 * result instead when isSupported is true.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.enjoy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velralio.android.hotelcontainer.route.HRouteManager
import com.dp.android.elong.RouteConfig
import com.google.mytcjson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderEnterpriseTrackTool
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.bean.CorporateMemberDescription
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyOuterItem
import com.fenvadex.module.hotel.hotelorder.bean.EnterpriseMemberAuthentication

/**
 * 订单页企业会员可勾选权益行。
 */
class SelectedViewHolder(private val hotelOrderActivity: HotelOrderActivity, itemView: View) :
    BaseViewHolder<EnjoyOuterItem>(itemView) {

    /**
     * The view is looked up with findViewById only on first access through the matching getter and
     * then cached by the Lazy; every view field below follows the same pattern.
     */
    private val itemRoot = lazy<ConstraintLayout> { itemView.findViewById(R.id.item_select_container) }
    /**
     * Returns a replacement result when PatchProxy reports one as supported, otherwise the cached
     * container view; each view getter below takes the same two steps, each with its own integer
     * and return class.
     */
    private fun getItemRoot(): ConstraintLayout {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14148,
            arrayOfNulls<Class<*>?>(0),
            ConstraintLayout::class.java
        )
        if (result.isSupported) {
            return result.result as ConstraintLayout
        }
        return itemRoot.value
    }

    private val selectTitleTv = lazy<TextView> { itemView.findViewById(R.id.item_select_title_tv) }
    private fun getSelectTitleTv(): TextView {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14149,
            arrayOfNulls<Class<*>?>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return selectTitleTv.value
    }

    private val selectQuestionIv = lazy<AppCompatImageView> { itemView.findViewById(R.id.item_select_question_iv) }
    private fun getSelectQuestionIv(): AppCompatImageView {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14150,
            arrayOfNulls<Class<*>?>(0),
            AppCompatImageView::class.java
        )
        if (result.isSupported) {
            return result.result as AppCompatImageView
        }
        return selectQuestionIv.value
    }

    private val selectDesTv = lazy<TextView> { itemView.findViewById(R.id.item_select_des_tv) }
    private fun getSelectDesTv(): TextView {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14151,
            arrayOfNulls<Class<*>?>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return selectDesTv.value
    }

    private val selectDesIv = lazy<AppCompatImageView> { itemView.findViewById(R.id.item_select_des_iv) }
    private fun getSelectDesIv(): AppCompatImageView {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14152,
            arrayOfNulls<Class<*>?>(0),
            AppCompatImageView::class.java
        )
        if (result.isSupported) {
            return result.result as AppCompatImageView
        }
        return selectDesIv.value
    }

    private val selectLogoIv = lazy<AppCompatImageView> { itemView.findViewById(R.id.item_select_logo_iv) }
    private fun getSelectLogoIv(): AppCompatImageView {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14153,
            arrayOfNulls<Class<*>?>(0),
            AppCompatImageView::class.java
        )
        if (result.isSupported) {
            return result.result as AppCompatImageView
        }
        return selectLogoIv.value
    }

    private val selectSecondDesTv = lazy<TextView> { itemView.findViewById(R.id.item_select_second_des_tv) }
    private fun getSelectSecondDesTv(): TextView {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14154,
            arrayOfNulls<Class<*>?>(0),
            TextView::class.java
        )
        if (result.isSupported) {
            return result.result as TextView
        }
        return selectSecondDesTv.value
    }

    /**
     * The checked state mirrors hotelOrderDataManager.enterpriseMemberSelected: bind reads it and
     * onSelectCheckedChanged writes it.
     */
    private val selectCb = lazy<CheckBox> { itemView.findViewById(R.id.item_select_check_box) }
    private fun getSelectCb(): CheckBox {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14155,
            arrayOfNulls<Class<*>?>(0),
            CheckBox::class.java
        )
        if (result.isSupported) {
            return result.result as CheckBox
        }
        return selectCb.value
    }

    /**
     * Gives the static companion functions their only route to the order data, the tracking
     * context and the host for opening the description page.
     */
    fun getHotelOrderActivity(): HotelOrderActivity {
        return hotelOrderActivity
    }

    /**
     * getDrawable is called on the activity directly, hence the suppressed compat-loading lint
     * warning.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bind(t: EnjoyOuterItem) {
        // When a replacement handles bind, none of the view updates or the listener wiring below
        // run.
        if (PatchProxy.proxy(
                arrayOf(t),
                this,
                changeQuickRedirect,
                false,
                14156,
                arrayOf<Class<*>?>(EnjoyOuterItem::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only type 1 fills the row; for any other type the views keep whatever an earlier bind
        // set, yet the listeners below are still attached and do nothing, because both handlers
        // repeat this check.
        if (t.type == 1) {
            // The special background is applied only outside isTHotelOrder; in that mode the
            // container keeps its layout background.
            if (!hotelOrderActivity.isTHotelOrder) {
                getItemRoot().background =
                    hotelOrderActivity.getDrawable(R.drawable.ih_enjoy_special_bg_shape)
            }
            // Each bind of a type 1 row tracks another show event.
            HotelOrderEnterpriseTrackTool.trackShow(hotelOrderActivity)
            getSelectTitleTv().text = t.title
            getSelectDesTv().text = t.desc
            // In isTHotelOrder mode the description is made bold through its Paint, not through a
            // bold typeface.
            if (hotelOrderActivity.isTHotelOrder) {
                getSelectDesTv().paint.isFakeBoldText = true
            }
            getSelectSecondDesTv().text = t.subDesc
            getSelectQuestionIv().visibility = View.VISIBLE
            getSelectDesIv().visibility = View.VISIBLE
            // The two modes trade the logo for the free flag; outside isTHotelOrder the free flag
            // is not touched here and keeps its layout visibility.
            if (hotelOrderActivity.isTHotelOrder) {
                getSelectLogoIv().visibility = View.GONE
                // item_free_flag is looked up again on each bind rather than through a lazy field.
                itemView.findViewById<TextView>(R.id.item_free_flag).visibility = View.VISIBLE
            } else {
                getSelectLogoIv().visibility = View.VISIBLE
            }
            // The stored selection is restored before this bind's listener is attached below, so
            // the restore is not passed to the new listener.
            getSelectCb().setChecked(hotelOrderActivity.hotelOrderDataManager.enterpriseMemberSelected)
        }
        // Both listeners capture t, so each click or toggle is handled against the item of the
        // latest bind.
        getSelectQuestionIv().setOnClickListener { view -> openCorporateMemberDescription(t, this@SelectedViewHolder, view) }
        // setOnCheckedChangeListener replaces any earlier listener, so a rebound holder keeps only
        // one handler.
        getSelectCb().setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onSelectCheckedChanged(t, this@SelectedViewHolder, button, isChecked)
        })
    }

    companion object {
        /**
         * Shared by every instance and by the companion functions, which pass null as the target
         * and true as the static flag.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 点击问号图标时打开企业会员说明页面。
         *
         * @param item 当前行数据对象。
         * @param enjoyHolder 当前行ViewHolder。
         * @param view 点击触发的View。
         */
        private fun openCorporateMemberDescription(
            item: EnjoyOuterItem,
            enjoyHolder: SelectedViewHolder,
            view: View?
        ) {
            // Static form of the proxy check: the target is null, the flag is true, and the three
            // arguments and their classes are passed in the same order.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(item, enjoyHolder, view),
                    null,
                    changeQuickRedirect,
                    true,
                    14157,
                    arrayOf<Class<*>?>(
                        EnjoyOuterItem::class.java, SelectedViewHolder::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Clicks on rows of other types are ignored entirely, without tracking.
            if (item.type == 1) {
                // The click is tracked before the data checks, so it is recorded even when a
                // missing response or authentication stops the page from opening.
                HotelOrderEnterpriseTrackTool.trackQuestionClick(enjoyHolder.getHotelOrderActivity())
                val bundle = Bundle()
                val productPromotionInRoomNightResp: ProductPromotionInRoomNightResp? =
                    enjoyHolder.getHotelOrderActivity().productPromotionInRoomNightResp
                // Without a loaded promotion response there is nothing to describe, so nothing
                // opens.
                if (productPromotionInRoomNightResp == null) {
                    return
                }
                // A null authentication also returns silently, leaving the bundle built so far
                // unused.
                val enterpriseMemberAuthentication: EnterpriseMemberAuthentication =
                    productPromotionInRoomNightResp.enterpriseMemberAuthentication
                        ?: return
                // The descriptions are wrapped in CorporateMemberDescription and serialized by
                // Gson into a string stored under the key data.
                bundle.putString(
                    "data",
                    Gson().toJson(
                        CorporateMemberDescription(
                            enterpriseMemberAuthentication.descs
                        )
                    )
                )
                // isPresent is passed as the string 1, not as a boolean.
                bundle.putString("isPresent", "1")
                bundle.putString("route", RouteConfig.FlutterCorporateMemberDescription.getRoutePath())
                // The activity is passed as the context from which the route is opened.
                HRouteManager
                    .getInstance()
                    .openByBundle(enjoyHolder.getHotelOrderActivity(), bundle)
            }
        }

        /**
         * 企业会员勾选状态变化时写入订单数据并埋点。
         *
         * @param item 当前行数据对象。
         * @param enjoyHolder 当前行ViewHolder。
         * @param compoundButton 当前行的checkbox。
         * @param isChecked 是否勾选。
         */
        private fun onSelectCheckedChanged(
            item: EnjoyOuterItem,
            enjoyHolder: SelectedViewHolder,
            compoundButton: CompoundButton?,
            isChecked: Boolean
        ) {
            // The boolean is packed as a byte, 1 for true and 0 for false, while the declared
            // class list keeps the primitive boolean type.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(item, enjoyHolder, compoundButton, (if (isChecked) 1 else 0).toByte()),
                    null,
                    changeQuickRedirect,
                    true,
                    14158,
                    arrayOf<Class<*>?>(
                        EnjoyOuterItem::class.java, SelectedViewHolder::class.java,
                        CompoundButton::class.java, Boolean::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Rows of other types still receive this listener in bind, but their toggles change
            // nothing.
            if (item.type == 1) {
                // bind reads this value to restore the checkbox, so the choice survives rebinding;
                // for example, unchecking stores false and the next bind shows the box unchecked.
                enjoyHolder.getHotelOrderActivity().hotelOrderDataManager.enterpriseMemberSelected =
                    isChecked
                // Exactly one of the two tracking events fires for each change.
                if (isChecked) {
                    HotelOrderEnterpriseTrackTool.trackSelect(enjoyHolder.getHotelOrderActivity())
                } else {
                    HotelOrderEnterpriseTrackTool.trackUnselect(enjoyHolder.getHotelOrderActivity())
                }
            }
        }
    }
}

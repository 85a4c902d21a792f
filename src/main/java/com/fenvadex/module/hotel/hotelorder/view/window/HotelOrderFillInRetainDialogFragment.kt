/*
 * Shows a non-cancelable dialog that asks the user to stay on the hotel order fill-in page before
 * leaving it. initViews first styles the window and wires the two buttons, then reads the submit
 * parameters and detain config from the arguments and fills both text lines. The first line
 * colours the activity's firstTips from a cancellation phrase onward. The second line compares the
 * order's reduce plus cash-back amount with the room price times the configured rate, and picks
 * either a room-options message or a coloured savings summary. Cancel hands control to the
 * activity's backPage, and continue just dismisses; each click and the show are tracked.
 */
package com.fenvadex.module.hotel.hotelorder.view.window

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillInPriceFunction
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderRetailDialogTrackTool
import com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible
import com.fenvadex.module.hotel.entity.FillInDetainConfig
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.utils.MathUtils

class HotelOrderFillInRetainDialogFragment() :BaseDialogFragmentCompatible(){
    lateinit var hotelOrderActivity: HotelOrderActivity
    /**
     * Lets a caller supply the page directly. onAttach assigns the field again from the attached
     * context in every case.
     */
    constructor(hotelOrderActivity: HotelOrderActivity) : this() {
        this.hotelOrderActivity = hotelOrderActivity
    }
    var submitParam:HotelOrderSubmitParam? = null
    var detainConfig:FillInDetainConfig? = null
    //减免金额
    var reduceText: String = ""
    //返现金额
    var backText: String = ""

    // A fragment the framework recreates (after a configuration change or a process restore)
    // gets its page from the activity it is attached to.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a HotelOrderActivity, otherwise this cast throws ClassCastException.
        hotelOrderActivity = context as HotelOrderActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.ih_hotel_order_fill_in_retain_dialog
    }
    override fun initViews(view:View){
        super.initViews(view)
        initView(view)
        // Runs after the listeners are bound. The text binders below need submitParam and
        // detainConfig, so they run from here once both are set.
        readArguments(view)
    }

    private fun readArguments(view: View) {
        // Reads the "params" entry. "fillInDetainConfig" is optional, and detainConfig stays null
        // when it is absent.
        this.submitParam = arguments?.get("params") as HotelOrderSubmitParam
        arguments?.get("fillInDetainConfig")?.let {
            this.detainConfig = it as FillInDetainConfig
        }
        bindFirstTips(view)
        bindPriceInfo(view)
    }

    /**
     * 填充第一行提示数据
     * @param view View
     */
    private fun bindFirstTips(view: View) {
        if (!TextUtils.isEmpty(hotelOrderActivity.firstTips)) {
            val firstTips = hotelOrderActivity.firstTips
            if (firstTips.isNotEmpty() && (firstTips.contains("免费取消") || firstTips.contains("限时取消"))) {
                // "免费取消" wins when both phrases appear. For example, "入住前免费取消" gives sIndex 3, so
                // "入住前" gets the first colour and "免费取消" the main colour.
                val sIndex = if (firstTips.indexOf("免费取消") != -1) {
                    firstTips.indexOf("免费取消")
                } else if (firstTips.indexOf("限时取消") != -1) {
                    firstTips.indexOf("限时取消")
                } else {
                    -1
                }
                // The outer check guarantees that one phrase is present, so this is a guard only.
                if (sIndex != -1) {
                    val sStr = firstTips.substring(0, sIndex)
                    val colorS = resources.getColor(R.color.ih_retain_first_des_color, null)
                    val colorE = resources.getColor(R.color.ih_main_color, null)
                    val eStr = firstTips.substring(sIndex)
                    val list = HotelTextObjectCreator.createTextObjects(sStr, eStr, colorS, colorE, 20, true)
                    view.findViewById<AppCompatTextView>(R.id.ih_first_des_tv).text =
                        SpannableHelper.fromTextObjects(list)
                }
            } else {
                // Without either phrase, the tips are shown plainly with no colour split.
                view.findViewById<AppCompatTextView>(R.id.ih_first_des_tv).text = firstTips
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun initView(view: View) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(hotelOrderActivity.getColor(R.color.transparent)))
        // Back presses and outside taps do not close the dialog, so the user must press cancel or
        // continue.
        isCancelable = false
        bindClickListeners(view)
    }

    /**
     * 绑定点击事件
     * @param view View
     */
    private fun bindClickListeners(view: View) {
        // The amounts are computed once, when the listeners are bound, not at click time. Tracking
        // gets "0" when there is any saving and "1" otherwise, plus the rate as a string.
        var totalAmount = 0.0
        var roomPriceRate = 0.0
        this.hotelOrderActivity.priceFunction?.let {
            totalAmount = it.reduceAmount + it.backAmount
            roomPriceRate = detainConfig?.getRoomPriceRate() ?: 0.0
        }
        view.findViewById<AppCompatTextView>(R.id.ih_cancel_tv).setOnClickListener {
            HotelOrderRetailDialogTrackTool.trackCancelClick(hotelOrderActivity, submitParam!!,if(totalAmount > 0) "0" else "1" ,roomPriceRate.toString())
            hotelOrderActivity.backPage()
        }
        view.findViewById<AppCompatTextView>(R.id.ih_continue_tv).setOnClickListener {
            HotelOrderRetailDialogTrackTool.trackContinueClick(hotelOrderActivity, submitParam!!, if(totalAmount > 0) "0" else "1",roomPriceRate.toString())
            dismiss()
        }
    }

    private fun bindSecondTips(it: HotelOrderFillInPriceFunction, view: View) {
        val list = mutableListOf<SpannableHelper.TextObject>()
        var totalReduceStr = ""
        var totalBackStr = ""
        if(it.reduceAmount > 0){
            // Set only for a positive amount. If formatPriceTrimmed yields "30", this becomes
            // "30元"; otherwise it keeps its earlier value.
            this.reduceText = "${MathUtils.formatPriceTrimmed(it.reduceAmount)}元"
        }
        if(it.backAmount > 0){
            this.backText = "${MathUtils.formatPriceTrimmed(it.backAmount)}元"
        }
        if (!TextUtils.isEmpty(this.reduceText)) {
            totalReduceStr = String.format(resources.getString(R.string.ih_total_reduce_text), this.reduceText)
        }
        if (!TextUtils.isEmpty(this.backText)) {
            // The comma is added only when a reduce part precedes it, so a back-only summary
            // starts without punctuation.
            totalBackStr =
                "${if (totalReduceStr.isNotEmpty()) "," else ""}${String.format(resources.getString(R.string.ih_total_back_text), this.backText)}"
        }

        val grayColor = resources.getColor(R.color.ih_retain_second_des_color, null)
        val orangeColor = resources.getColor(R.color.ih_price_color, null)
        if(totalReduceStr.isNotEmpty() && this.reduceText.isNotEmpty()){
            // Finds where the amount sits inside the formatted sentence so the label before it is
            // grey and the amount onward is orange.
            val sIndexReduce = totalReduceStr.indexOf(this.reduceText)
            list.addAll(
                HotelTextObjectCreator.createTextObjects(
                    totalReduceStr.substring(0,sIndexReduce),totalReduceStr.substring(sIndexReduce),
                    grayColor, orangeColor,15,false)
            )
        }
        if(totalBackStr.isNotEmpty() && this.backText.isNotEmpty()){
            val sIndexBack = totalBackStr.indexOf(this.backText)
            // The back part's prefix, including any leading comma, is grey and the amount onward
            // is orange.
            list.add(HotelTextObjectCreator.createOneStrText(totalBackStr.substring(0,sIndexBack),grayColor,15,false))
            list.add(HotelTextObjectCreator.createOneStrText(totalBackStr.substring(sIndexBack),orangeColor,15,false))
        }

        // If neither amount is positive, the list is empty and the line gets no visible text.
        view.findViewById<AppCompatTextView>(R.id.ih_second_des_tv).text = SpannableHelper.fromTextObjects(list)
    }

    /**
     * Does nothing; all setup happens in initViews.
     */
    override fun onExtraSetup(){
    }

    /**
     * 绑定价格信息
     * @param view View
     */
    private fun bindPriceInfo(view: View) {
        this.hotelOrderActivity.priceFunction?.let {
            // Example: reduce 20 plus back 10 gives 30. With a room price of 300 and a rate of
            // 0.1, the threshold is 30, so the retain text shows. With a rate of 0.05, the
            // threshold is 15 and the savings summary shows. With no config the rate is 0, so only
            // a zero saving shows the retain text.
            val totalAmount = it.reduceAmount + it.backAmount
            val isPrepayHouse: Boolean = submitParam?.RoomInfo?.isPrepayRoom() ?: false
            // Prepay rooms use the RMB price, others use getRoomPrice. A missing RoomCount becomes
            // 0.
            val roomOrderPrice: Double = if(isPrepayHouse) hotelOrderActivity.priceModelInfo.getRoomPriceRMB(submitParam?.RoomCount ?: 0) else hotelOrderActivity.priceModelInfo.getRoomPrice(submitParam?.RoomCount ?: 0)
            val priceRate: Double = detainConfig?.getRoomPriceRate() ?:  0.0
            if (totalAmount <= (roomOrderPrice * priceRate)){
                bindRetainText(view)
            }else{
                bindSecondTips(it,view)
            }
            // The show event is tracked only when priceFunction exists; otherwise the second line
            // is left unbound.
            HotelOrderRetailDialogTrackTool.trackDialogShow(hotelOrderActivity, submitParam!!, if(totalAmount > 0) "0" else "1", priceRate.toString())
        }
    }

    /**
     * 绑定文案
     * @param view View
     */
    private fun bindRetainText(view: View) {
        val size = submitParam?.RoomInfo?.getRoomOptions()?.size ?: 0
        // More than three room options gives the generic text. Otherwise the count is formatted
        // into the other template, so 2 options puts 2 into it.
        val text = if(size > 3){
            resources.getString(R.string.ih_retain_des_text)
        }else{
            String.format(resources.getString(R.string.ih_retain_other_des_text),size)
        }
        view.findViewById<AppCompatTextView>(R.id.ih_second_des_tv).text = text
    }
}

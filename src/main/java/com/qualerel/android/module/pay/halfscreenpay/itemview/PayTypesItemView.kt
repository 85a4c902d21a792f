/*
 * Renders one payment-method row from PayItemParams. It sets the icon, the title in its configured
 * color, optional discount and description images, and an optional sale title. It also sets the
 * checkbox, mask and disable text from the virtual-asset state. The layout is inflated lazily into
 * this view on first access to binding, so the first bindData call triggers it. Every view is set
 * on each call because the adapter recycles rows, and a last step hides the description icon
 * whenever the mask shows.
 */
package com.qualerel.android.module.pay.halfscreenpay.itemview

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.databinding.PayHalfScreenNormalViewBinding
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.bottompop.showBottomPop
import com.qualerel.android.module.pay.halfscreenpay.bottompop.detail.ShowDetailView
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.string.StringConversionUtil

open class PayTypesItemView(context: Context) : BasePayItemView(context) {

    /**
     * Passes attachToRoot true, so the inflated children are added directly under this view.
     */
    val binding: PayHalfScreenNormalViewBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pay_half_screen_normal_view,
            this,
            true
        )
    }

    /** 此函数可被重写，重写时须调用 super.bindData */
    @CallSuper
    override fun bindData(payItemParams: PayItemParams) {
        val paymentInfo = payItemParams.payItemInfo

        PayProvider.getInstance().loadImage(paymentInfo.payTypeLogoUrl, binding.payItemIcon)
        binding.payItemTitle.text = paymentInfo.payTypeName
        // parseColor is given main_primary as the default color for the title.
        binding.payItemTitle.setTextColor(StringConversionUtil.parseColor(paymentInfo.payTypeNameColor, ContextCompat.getColor(context, R.color.main_primary)))
        // The image load runs even when the URL is empty; visibility alone decides whether the
        // icon is seen.
        binding.discountIcon.visibility = if (TextUtils.isEmpty(paymentInfo.iconUrl)) View.GONE else View.VISIBLE
        PayProvider.getInstance().loadImage(paymentInfo.iconUrl, binding.discountIcon)

        // The visibility set here is checked again at the end of bindData, which keeps it only
        // when no mask covers the row.
        if (TextUtils.isEmpty(paymentInfo.payTypeOtherConfigPic)) {
            binding.decsIcon.visibility = View.GONE
        } else {
            binding.decsIcon.visibility = View.VISIBLE
        }
        PayProvider.getInstance().loadImage(paymentInfo.payTypeOtherConfigPic, binding.decsIcon)


        // 有优惠文案时显示优惠标题和箭头
        if (!TextUtils.isEmpty(paymentInfo.saleTitle)) {
            binding.discountTitle.visibility = View.VISIBLE
            binding.arrowUpIcon.visibility = View.VISIBLE

            // Without a jump link or detail text, a tap on the title does nothing.
            binding.discountTitle.text = paymentInfo.saleTitle
            // The jump URL takes priority: saleDetail opens a bottom pop titled saleDetailTitle
            // only when saleJumpUrl is empty.
            binding.discountTitle.setOnClickListener {
                if (!TextUtils.isEmpty(paymentInfo.saleJumpUrl)) {
                    URLBridge.createOuterRouter(paymentInfo.saleJumpUrl).start(context)
                } else if (!TextUtils.isEmpty(paymentInfo.saleDetail)) {
                    it.context.showBottomPop(
                        paymentInfo.saleDetailTitle,
                        null,
                        ShowDetailView(context).apply { refreshData(paymentInfo.saleDetail) }
                    )
                }
            }

        } else {
            binding.arrowUpIcon.visibility = View.GONE
            binding.discountTitle.visibility = View.GONE
        }

        // Picks the message from the validity body's asset type. Gift card and cash each get their
        // own text; any other type, or a null body, gives an empty string.
        binding.virtualAssetDisableText.text = payItemParams.virtualAssetValid?.assetType.let {
            when {
                it == GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_GIFT_CARD -> "不可与礼品卡组合支付"
                it == GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH -> "不可与现金组合支付"
                else -> ""
            }
        }
        
        // Covers three cases. With no asset detail, the row shows plain with its selection. With
        // an asset and pay mode true, rows outside supportCombinePayTypes are masked and show the
        // disable text. With an asset and pay mode false, every row is masked and unchecked,
        // matching the adapter's tap guards.
        if (payItemParams.virtualAssetDetail != null) {
            if (StringBoolean.isTrue(payItemParams.virtualAssetValid?.virtualAssetPayMode)) {
                // Example: if supportCombinePayTypes holds only payMark X, a row with payMark Y
                // gets the mask and the disable text, while row X stays clear.
                binding.maskView.visibility = if (payItemParams.virtualAssetDetail?.supportCombinePayTypes?.find { it.payMark == paymentInfo.payMark } != null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.checkBox.isChecked = payItemParams.selected
                binding.virtualAssetDisableText.visibility = if (binding.maskView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            } else {
                binding.checkBox.isChecked = false
                binding.maskView.visibility = View.VISIBLE
                binding.virtualAssetDisableText.visibility = View.GONE
            }
        } else {
            binding.checkBox.isChecked = payItemParams.selected
            binding.maskView.visibility = View.GONE
            binding.virtualAssetDisableText.visibility = View.GONE
        }

        // The mask wins over the description icon: a masked row hides it, otherwise the visibility
        // chosen earlier from payTypeOtherConfigPic is kept.
        binding.decsIcon.visibility = if (binding.maskView.visibility == View.VISIBLE) View.GONE else if (binding.decsIcon.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
}

/*
 * Shows the cash balance and gift-card assets that can be deducted in the half-screen payment, and
 * handles choosing one of them. The init block attaches observers to the activity-scoped view
 * model: status drives the adapter's selection and tracking, and virtualAssets refreshes the
 * adapter and, on a passing cash check, sets status to cash. Clicking cash starts a verification
 * with a loading dialog, and clicking a gift card opens a password bottom pop. initData supplies
 * the list from the pay response. The constructor context must be a FragmentActivity, or the cast
 * fails when the view is built.
 */
package com.qualerel.android.module.pay.halfscreenpay.itemview

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayHalfScreenDeductionViewBinding
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenViewModel
import com.qualerel.android.module.pay.halfscreenpay.bottompop.giftcard.GiftCardPasswordView
import com.qualerel.android.module.pay.halfscreenpay.bottompop.showBottomPop
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.trackAssetsOnoffClick
import com.qualerel.android.module.pay.halfscreenpay.trackAssetsShow
import com.qualerel.android.module.pay.halfscreenpay.trackPasswordPageShow
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.string.style.StringFormatBuilder
import com.qualerel.utils.string.style.StyleString
import com.qualerel.utils.ui.UiKit

/**
 * 虚拟资产（余额、礼品卡）
 */
class PayVirtualTypesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // 依赖activity
    private val activity = context as FragmentActivity
    /**
     * Scoped to the activity, so any other user of this view-model class in the same activity
     * shares its status and assets.
     */
    private val viewModelDelegate by lazy { ViewModelProvider(activity).get(PayHalfScreenViewModel::class.java) }
    private var resBody: GetPayListResponse? = null
    private val payVirtualTypesAdapter = PayVirtualTypesAdapter()
    /**
     * Lazy, so the dialog is only built on the first cash click and then reused.
     */
    private val cashLoadingDialog by lazy { activity.createLoadingDialog() }
    /**
     * Without this flag, each cash click would add another verifyState observer.
     */
    private var isVerifyStateObserved = false

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child on first
     * access in init.
     */
    private val bindingDelegate by lazy {
        DataBindingUtil.inflate<PayHalfScreenDeductionViewBinding>(
            LayoutInflater.from(context),
            R.layout.pay_half_screen_deduction_view, this, true
        )
    }

    private val binding: PayHalfScreenDeductionViewBinding
        get() = bindingDelegate

    private val viewModel: PayHalfScreenViewModel
        get() = viewModelDelegate


    init {
        // Stays hidden until initData finds at least one displayable asset.
        binding.rootLayout.visibility = View.GONE
        binding.virtualRecyclerView.adapter = payVirtualTypesAdapter

        // 选中的类型：埋点并同步给adapter
        viewModel.status.observe(activity) {
            // Only a non-empty type is tracked, but null or empty is still passed on so the
            // adapter can clear its selection.
            if (!it.isNullOrEmpty()) {
                context.trackAssetsOnoffClick(viewModel, it, "开")
            }
            payVirtualTypesAdapter.selectedType = it
        }

        // 刷新显示的列表
        viewModel.virtualAssets.observe(activity) {
            payVirtualTypesAdapter.setValidMap(it)
        }

        // 最新的校验结果为余额时：通过则选中余额，否则提示错误信息
        viewModel.virtualAssets.observe(activity) { validTypes ->
            val lastAssetType = validTypes.keys.toList().asReversed()[0]
            // Only the map's last key counts as the latest result, e.g. keys [giftCard, cash] are
            // checked but [cash, giftCard] are ignored.
            if (TextUtils.equals(lastAssetType, GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH)) {
                val validResBody = validTypes[GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH]
                if (validResBody != null) {
                    // 有结果
                    val isValid = StringBoolean.isTrue(validResBody.valid)
                    // setStatus feeds the status observer above, which tracks the click and marks
                    // cash as selected in the adapter.
                    if (isValid) {
                        viewModel.setStatus(GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH)
                    } else {
                        // On a failed check the selection is left unchanged and only the message
                        // is shown.
                        UiKit.showShortToast(validResBody.errorMsg, context)
                    }
                }
            }
        }

        // 点击时按资产类型进入礼品卡或余额的选中流程
        payVirtualTypesAdapter.onItemClickCallback = {
            when (it.assetType) {
                // Clicks on any other asset type do nothing.
                GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_GIFT_CARD -> switchGiftCard(it)
                GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH -> switchCash(it)
            }
        }
    }

    // 余额的选中逻辑
    private fun switchCash(virtualAssetDetail: GetPayListResponse.VirtualAssetDetail) {
        val dialog = cashLoadingDialog
        // 校验过程中显示加载框
        if (!isVerifyStateObserved) viewModel.verifyState.observe(activity) {
            if (it is WrapperResult.Loading) {
                dialog.show()
            }
            if (it is WrapperResult.Completion) {
                dialog.dismiss()
            }
        }
        isVerifyStateObserved = true
        // Sends the item's traceId along with the cash type, and verifyState tracks the request
        // while it runs.
        viewModel.loadVirtualAssetVerify(
            GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH, virtualAssetDetail.traceId
        )
    }


    // 礼品卡的选中逻辑
    private fun switchGiftCard(virtualAssetDetail: GetPayListResponse.VirtualAssetDetail) {
        // The subtitle puts a normal-weight prefix before the deductible amount, which is
        // formatted with R.string.yuan in bold red, and GiftCardPasswordView is the pop's content.
        activity.showBottomPop("请输入示例支付密码",
            StringFormatBuilder()
                .appendStyle(StyleString(context, "验证成功后，本单礼品卡可抵").style(Typeface.NORMAL))
                .appendStyle(StyleString(
                    context, context.getString(R.string.yuan, virtualAssetDetail.deductibleAmount)
                ).style(Typeface.BOLD).foregroundColor(R.color.pay_red))
                .spanned, GiftCardPasswordView(activity)
        )
        // Tracked once the pop has been requested.
        activity.trackPasswordPageShow(viewModel)
    }

    fun initData(resBody: GetPayListResponse) {
        this.resBody = resBody
        val virtualAssets = resBody.virtualAssetList
        // Items whose isDisplay is not true are dropped before anything is shown.
        val displayList = virtualAssets.filter { StringBoolean.isTrue(it.isDisplay) }
        binding.rootLayout.visibility = if (displayList.isEmpty()) View.GONE else View.VISIBLE
        // The single-choice note is added whenever more than one asset is listed.
        binding.titleView.text = if (displayList.size == 1) "您有余额可抵扣" else "您有余额可抵扣（单选）"
        payVirtualTypesAdapter.items = displayList
        // The adapter gets the view model after its items are set.
        payVirtualTypesAdapter.viewModel = viewModel
        context.trackAssetsShow(viewModel)
    }
}

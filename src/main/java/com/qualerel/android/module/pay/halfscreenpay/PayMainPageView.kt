/*
 * Renders the half-screen cashier: on construction it shows a skeleton list, asks the
 * activity-scoped view model to load pay methods, and fills an adapter and the pay button from
 * that view model's LiveData. A tap on a pay method, or on the pay button, builds PayTypeParams
 * from the view model's current request, pay list and bank card list. Those params go to a helper
 * chosen by pay code through HalfPayHelperFactory. That helper is kept so that activity results
 * passed to this view reach it.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayHalfScreenMainPageViewBinding
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.itemview.PayTypesAdapter
import com.qualerel.android.module.pay.halfscreenpay.ktx.isAlipayInstalled
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.HalfPayHelperFactory
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.skeleton.RecyclerViewSkeletonScreen
import com.qualerel.android.module.pay.halfscreenpay.skeleton.skeleton
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.string.StringConversionUtil
import com.qualerel.utils.string.style.StringFormatBuilder
import com.qualerel.utils.string.style.StyleString
import com.qualerel.widget.dialog.CommonDialogFactory
import java.util.LinkedList

class PayMainPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * The cast throws ClassCastException unless the view is inflated with a FragmentActivity
     * context itself, not a wrapper around one.
     */
    val activity = context as FragmentActivity

    /**
     * Scoped to the activity, so every caller in the same activity that asks for
     * PayHalfScreenViewModel shares this instance and its LiveData.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity)[PayHalfScreenViewModel::class.java]
    }

    /**
     * The layout is attached to this FrameLayout on first access, which happens in initView.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<PayHalfScreenMainPageViewBinding>(
            LayoutInflater.from(context), R.layout.pay_half_screen_main_page_view, this, true
        )
    }

    /**
     * 选中到支付方式帮助类
     */
    private var selectPayTypeHelper: IPayTypeHelper? = null

    private val payTypesAdapter = PayTypesAdapter()

    /**
     * 一级支付方式，后面带二级支付方式页面
     */
    private val openSecondPayTypeList = LinkedList<String>().apply {
        add("eljfcard")
        add("elaliinstalmentpay")
        add("digitalrmbpay")
    }

    /**
     * initView runs first so its defaults (disabled button, hidden bottom layout) cannot overwrite
     * state that observers may already have set when LiveData delivers a cached value on observe.
     */
    init {
        initView()
        initData()
    }

    /**
     * 加载数据
     */
    private fun initData() {
        // Five placeholder rows cover the list; handleResult shows or hides them from loadState
        // and restores payTypesAdapter when hiding.
        val screen = binding.recyclerView.skeleton {
            setItemCount(5)
            setLayoutResId(R.layout.pay_half_screen_loading_item_view)
            setAdapter(payTypesAdapter)
        }
        viewModel.loadState.observe(activity, Observer {
            handleResult(it, screen)
        })
        // The button is enabled only if the default checked pay type appears in the list; a
        // default absent from the list leaves it disabled until the user taps an item.
        viewModel.payListResponse.observe(activity) { payList ->
            context.trackCashierPageShow(viewModel)
            payTypesAdapter.setSelectedPayType(payList.defaultCheckedPayType)
            payTypesAdapter.submitList(payList.payTypeList)
            binding.payBtnLayout.isEnabled =
                payList.payTypeList.firstOrNull { it.payMark == payList.defaultCheckedPayType } != null
        }
        viewModel.bankCardList.observe(activity) { bankCardList ->
            payTypesAdapter.setBankCardList(bankCardList)
        }
        // status holds the selected virtual asset type, empty when none. When the view model
        // already has a validation result for that asset, the button is enabled even without a
        // selected pay method.
        viewModel.status.observe(activity) { status ->
            refreshPayButtonText(status)
            viewModel.virtualAssets.value?.run {
                if (containsKey(status)) {
                    binding.payBtnLayout.isEnabled = true
                    payTypesAdapter.setVirtualAssetValidResBody(get(status))
                }
            }
        }
        // Loading starts only after every observer is registered, so the Loading and Completion
        // states reach handleResult.
        viewModel.loadPayWayList(context.isAlipayInstalled())
    }

    private fun initView() {
        val binding = binding
        // A null, unparseable or sub-1 value hides the countdown, because parseLong falls back to
        // 0; a value such as "900" shows it and passes 900 to setExpiryDate.
        viewModel.bundleParams.payInfo?.nativeOrderDetail?.timeExpirationSeconds.run {
            val timeExpirationSeconds = StringConversionUtil.parseLong(this, 0)
            if (timeExpirationSeconds < 1L) {
                binding.paymentCountDownView.isGone = true
            } else {
                binding.paymentCountDownView.isVisible = true
                binding.paymentCountDownView.setExpiryDate(timeExpirationSeconds)
            }
        }
        // Every tap enables the pay button. Listed second-level methods also start paying
        // immediately, but only if buildPayTypeParams has all of its data; otherwise nothing
        // starts.
        payTypesAdapter.setOnItemClickCallback { paymentInfo ->
            if (openSecondPayTypeList.contains(paymentInfo.payMark)) {
                buildPayTypeParams(paymentInfo)?.run {
                    startPay(this)
                }
            }
            binding.payBtnLayout.isEnabled = true
            context.trackFirstLevelChange(viewModel, paymentInfo.payMark)
        }
        binding.recyclerView.isNestedScrollingEnabled = true
        // "确认支付 " followed by the bold total formatted with R.string.yuan; refreshPayButtonText
        // rebuilds this same text when the asset is cleared.
        binding.payBtn.text =
            StringFormatBuilder().appendStyle(StyleString(context, "确认支付 ").style(Typeface.NORMAL))
                .appendStyle(StyleString(context, context.getString(R.string.yuan, viewModel.bundleParams.paymentReq?.totalAmount)).style(Typeface.BOLD))
                .spanned
        binding.payBtnLayout.isEnabled = false
        binding.bottomLayout.isGone = true
        binding.virtualAssetText.isGone = true
        // An empty status pays with the selected item's own payMark. An asset with
        // virtualAssetPayMode true pays "combinepay" with the selected item. Any other asset pays
        // "fullpay" with an empty PaymentInfo, since the asset covers the whole amount.
        binding.payBtnLayout.setOnClickListener {
            context.trackPayClick(viewModel)
            val mark = viewModel.status.value
            if (TextUtils.isEmpty(mark)) {
                payTypesAdapter.findSelectedItem()?.run {
                    buildPayTypeParams(this)?.run {
                        startPay(this)
                    }
                }
            } else {
                val virtualAssetValidResBody = viewModel.virtualAssets.value?.get(mark)
                if (StringBoolean.isTrue(virtualAssetValidResBody?.virtualAssetPayMode)) {
                    // 虚拟资产混合支付
                    payTypesAdapter.findSelectedItem()?.run {
                        buildPayTypeParams(this, "combinepay")?.run {
                            startPay(this, "combinepay")
                        }
                    }
                } else {
                    buildPayTypeParams(PaymentInfo(), "fullpay")?.run {
                        startPay(this, "fullpay")
                    }
                }
            }
        }
    }

    /**
     * Returns null if the request, the pay list or the bank card list is not available yet, so
     * callers skip payment silently until all three exist. The code is finalPayType when given,
     * e.g. "combinepay", otherwise the item's payMark.
     */
    private fun buildPayTypeParams(
        paymentInfo: PaymentInfo,
        finalPayType: String? = null,
    ): PayTypeParams? {
        val paymentReq = viewModel.bundleParams.paymentReq ?: return null
        val getPayListResponse = viewModel.payListResponse.value ?: return null
        val quickBankList = viewModel.bankCardList.value ?: return null
        return PayTypeParams(paymentReq, getPayListResponse, paymentInfo, quickBankList).apply {
            this.payTypeCode = finalPayType ?: paymentInfo.payMark
        }
    }

    /**
     * Runs on every status change; assetDetail is null when assetType is empty or not in the list,
     * and notifyDataSetChanged redraws every row with it.
     */
    private fun refreshPayButtonText(assetType: String?) {
        val assetDetail =
            viewModel.payListResponse.value?.virtualAssetList?.firstOrNull { it.assetType == assetType }
        payTypesAdapter.setVirtualAssetDetail(assetDetail)
        payTypesAdapter.notifyDataSetChanged()
        if (TextUtils.isEmpty(assetType)) {
            binding.virtualAssetText.isGone = true
            binding.payBtn.text =
                StringFormatBuilder().appendStyle(StyleString(context, "确认支付 ").style(Typeface.NORMAL))
                    .appendStyle(StyleString(context, context.getString(R.string.yuan, viewModel.bundleParams.paymentReq?.totalAmount)).style(Typeface.BOLD))
                    .spanned
        } else {
            binding.virtualAssetText.isVisible = true
            val virtualAsset = viewModel.virtualAssets.value?.get(assetType)
            val assetDetail1 = viewModel.payListResponse.value?.getAssetDetailByType(assetType)
            // A true virtualAssetPayMode means the asset covers only part, so the button shows
            // residualPayAmount and the hint shows the asset balance.
            if (StringBoolean.isTrue(virtualAsset?.virtualAssetPayMode)) {
                binding.payBtn.text =
                    StringFormatBuilder().appendStyle(StyleString(context, "继续支付 ").style(Typeface.NORMAL))
                        .appendStyle(StyleString(context, context.getString(R.string.yuan, assetDetail1?.residualPayAmount)).style(Typeface.BOLD))
                        .spanned
                // 混合支付，钱不够，支付方式列表需要支持选择
                val virtualAssetTypeText =
                    if (assetType == GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_GIFT_CARD) "礼品卡抵扣" else if (assetType == GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH) "现金抵扣" else ""
                // An asset type other than gift card or cash gets an empty label, so only the bold
                // balance shows.
                binding.virtualAssetText.text =
                    StringFormatBuilder().appendStyle(StyleString(context, virtualAssetTypeText).style(Typeface.NORMAL).absoluteSizeDimen(R.dimen.text_size_hint))
                        .appendStyle(StyleString(context, context.getString(R.string.yuan, assetDetail1?.balance)).style(Typeface.BOLD).absoluteSizeDimen(R.dimen.text_size_hint))
                        .spanned
                val currentSelectedPayItem = payTypesAdapter.findSelectedItem()
                // 判断当前选中的支付方式是否支持组合支付，如果不支持，则直接切换到默认支持组合支付的支付方式
                if (assetDetail1?.supportCombinePayTypes?.firstOrNull { it.payMark == currentSelectedPayItem?.payMark } == null) {
                    // 设置默认的支付方式
                    payTypesAdapter.setSelectedPayType(assetDetail1?.getDefaultCombinePayType())
                }
            } else {
                // 虚拟资产抵扣，但够抵扣，
                binding.payBtn.text =
                    StringFormatBuilder().appendStyle(StyleString(context, "确认支付 ").style(Typeface.NORMAL))
                        .spanned
                // Full deduction leaves nothing to pay, so the button above drops the amount and
                // only this hint names the asset.
                val virtualAssetTypeText =
                    if (assetType == GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_GIFT_CARD) "金额将由礼品卡全额抵扣" else if (assetType == GetPayListResponse.VirtualAssetDetail.ASSET_TYPE_CASH) "金额将由现金全额抵扣" else ""
                binding.virtualAssetText.text =
                    StringFormatBuilder().appendStyle(StyleString(context, virtualAssetTypeText).style(Typeface.NORMAL).absoluteSizeDimen(R.dimen.text_size_hint))
                        .spanned
            }
        }
    }

    /**
     * Only the close icon receives the listener; the host decides what closing means.
     */
    fun setCloseListener(listener: OnClickListener) {
        binding.closeIcon.setOnClickListener(listener)
    }

    /**
     * The params are stored in the view model before the helper pays. If the factory returns null
     * for the code, nothing happens and any previously chosen helper stays in place.
     */
    private fun startPay(payTypeParams: PayTypeParams, payType: String? = null) {
        viewModel.setPayTypeParams(payTypeParams)
        // 当未指定payType时使用默认付款类型
        var finalTypePayCode = payType ?: payTypeParams.paymentInfoValue.payMark
        // E.g. payType null with payMark "digitalrmbpay" asks the factory for "digitalrmbpay";
        // "combinepay" or "fullpay" override the item's mark.
        HalfPayHelperFactory.create(finalTypePayCode)?.let {
            it.pay(activity, payTypeParams)
            selectPayTypeHelper = it
        }
    }

    /**
     * Results go to the helper of the most recent successful startPay; before any payment they are
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        selectPayTypeHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The states are checked independently, and each one matches at most one branch.
     */
    private fun handleResult(load: WrapperResult<*>, screen: RecyclerViewSkeletonScreen) {
        if (load is WrapperResult.Loading) {
            screen.show()
        }
        // Completion also reveals the bottom layout that initView hid, and fills the balance
        // deduction view only if a pay list arrived.
        if (load is WrapperResult.Completion) {
            screen.hide()
            val getPayListResponse = viewModel.payListResponse.value
            if (null != getPayListResponse) {
                binding.payBalanceDeductionView.initData(getPayListResponse)
            }
            binding.bottomLayout.isVisible = true
        }
        // BizError shows the server's rspDesc with a single acknowledge button.
        if (load is WrapperResult.BizError) {
            PayHelper.showAlertWithTitle(
                activity, load.contentValue.jsonResponse?.rspDesc, "知道了"
            )
        }
        if (load is WrapperResult.Error) {
            // The dialog cannot be dismissed by cancelling, so the user must pick a button: the
            // left one does nothing, and the right one reloads with the current Alipay check,
            // which sends loadState back through Loading.
            CommonDialogFactory.createDialogWithListeners(context,
                context.getString(R.string.pay_half_screen_network_error_msg),
                context.getString(R.string.pay_half_screen_network_error_left_btn),
                context.getString(R.string.pay_half_screen_network_error_right_btn),
                NoOpClickListener,
                {
                    viewModel.loadPayWayList(context.isAlipayInstalled())
                }).cancelable(false).show()
        }
    }
}

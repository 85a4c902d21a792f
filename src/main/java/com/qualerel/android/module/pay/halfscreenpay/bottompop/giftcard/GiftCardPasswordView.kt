/*
 * Bottom-sheet page where the user enters the gift card password to unlock that virtual asset for
 * payment. Digits come from numberInputView, which is bound to the password field. Once the
 * password reaches its maximum length, it is encrypted and sent for verification through the
 * activity-scoped PayHalfScreenViewModel, together with the gift card's traceId. The view model's
 * verifyState shows and hides a loading dialog, and its virtualAssets map carries the result. A
 * valid result marks the gift card and closes the sheet, while an invalid one toasts the error and
 * clears the entry. Both observers are tied to the activity and are removed when this view leaves
 * the window.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.giftcard

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse.VirtualAssetDetail
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetValidResBody
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenViewModel
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BaseBottomContentView
import com.qualerel.android.module.pay.halfscreenpay.bottompop.dismissBottomPop
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.databinding.PayHalfScreenGiftCardPwdViewBinding
import com.qualerel.android.module.pay.halfscreenpay.trackPasswordPayClick
import com.qualerel.android.module.pay.halfscreenpay.widget.StatefulState
import com.qualerel.android.module.pay.halfscreenpay.widget.password.PasswordView
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.ui.UiKit

/**
 * 「礼品卡」密码页面
 */
class GiftCardPasswordView(context: Context) :
    BaseBottomContentView<PayHalfScreenGiftCardPwdViewBinding>(context) {
    /**
     * Construction fails with a ClassCastException unless the context is a FragmentActivity.
     */
    private val activity = context as FragmentActivity

    /**
     * Scoped to the activity, so this view shares one view model instance with anything else that
     * asks ViewModelProvider(activity) for the same class.
     */
    private val viewModel: PayHalfScreenViewModel by lazy {
        ViewModelProvider(activity).get(PayHalfScreenViewModel::class.java)
    }

    init {
        binding.numberInputView.bindEditText(binding.passwordView.passwordEditView.inputView)
        binding.numberInputView.setOnDeleteListener {
            handleDelete(it)
        }
        binding.passwordView.setOnPasswordChangedListener(
            object : PasswordView.OnPasswordChangedListener {
                override fun onChanged(psw: String?) {
                }

                override fun onClearPassword() {
                }

                // psw arrives as the full-length entry; if the pay list holds no gift card asset,
                // traceId is passed as null.
                override fun onMaxLength(psw: String?) {
                    activity.trackPasswordPayClick(viewModel)
                    // 校验密码
                    // 找到「礼品卡」这个资产
                    val assets = viewModel.payListResponse.value
                        ?.virtualAssetList?.find {
                            it.assetType == VirtualAssetDetail.ASSET_TYPE_GIFT_CARD
                        }
                    viewModel.loadVirtualAssetVerify(
                        VirtualAssetDetail.ASSET_TYPE_GIFT_CARD,
                        assets?.traceId,
                        PayHelper.encrypt(psw),
                    )
                }
            },
        )

        // 校验结果返回
        val assetsObserver = Observer<LinkedHashMap<String, VirtualAssetValidResBody>> { map ->
            val keys = map.keys
            // Acts only when the gift card is the last key in the map's iteration order; for
            // example, keys [other, giftCard] pass, while [giftCard, other] are ignored.
            if (TextUtils.equals(keys.toList().asReversed().get(0), VirtualAssetDetail.ASSET_TYPE_GIFT_CARD)) {
                val objValue = map[VirtualAssetDetail.ASSET_TYPE_GIFT_CARD]
                objValue?.let {
                    // valid is a string flag read through StringBoolean, not a Boolean.
                    if (StringBoolean.isTrue(it.valid)) {
                        // 密码校验成功，点亮「礼品卡」资产，关闭浮层返回
                        viewModel.setStatus(VirtualAssetDetail.ASSET_TYPE_GIFT_CARD)
                        activity.dismissBottomPop()
                    } else {
                        // 判断返回错误，toast失败原因，并清空密码
                        UiKit.showShortToast(it.errorMsg, context)
                        binding.passwordView.clearPassword()
                    }
                }
            }
        }
        viewModel.virtualAssets.observe(activity, assetsObserver)

        // 校验 loading
        val dialog = activity.createLoadingDialog()
        // Each view has one dialog; states other than Loading and Completion leave it as it is.
        val verifyObserver = Observer<WrapperResult<StatefulState>> {
            if (it is WrapperResult.Loading) {
                dialog.show()
            }
            if (it is WrapperResult.Completion) {
                dialog.dismiss()
            }
        }
        viewModel.verifyState.observe(activity, verifyObserver)
        // Each tap on the gift card builds a new view; this one's observers go when the next pop
        // replaces it.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Both observers use the activity as their owner, so without this removal they would
            // outlive this view.
            override fun onViewDetachedFromWindow(v: View) {
                viewModel.virtualAssets.removeObserver(assetsObserver)
                viewModel.verifyState.removeObserver(verifyObserver)
            }
        })

        binding.forgetPwdView.setOnClickListener {
            handleForgetPwdClick(it)
        }
    }

    override fun getLayoutID(): Int = R.layout.pay_half_screen_gift_card_pwd_view

    private fun handleDelete(it: View?) {
        // Keypad deletes are sent to the password view, which removes one character.
        binding.passwordView.deleteOneWord()
    }

    private fun handleForgetPwdClick(it: View) {
        // 找到「礼品卡」这个资产
        val assets = viewModel.payListResponse.value
            ?.virtualAssetList?.find {
                it.assetType == VirtualAssetDetail.ASSET_TYPE_GIFT_CARD
            }
        URLBridge
            .createOuterRouter(assets?.findPwdUrl)
            .start(it.context)
    }

}

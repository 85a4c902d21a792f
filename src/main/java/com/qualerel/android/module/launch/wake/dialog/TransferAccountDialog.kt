/*
 * Shows a full-screen dialog that offers to log in as, or switch to, a given phone number, and
 * sends tracking calls along the way. The constructor sets the content view and finds the views.
 * onCreate runs on the first show; it sizes the window, builds mStatus and the masked number, then
 * binds the text and click handlers. Subclasses supply type(), which feeds into mStatus, and
 * configTransferLoginUI, which draws the idle or busy button. Both buttons pass the choice to
 * onTransfer, and the caller sends the outcome back through handleTransferLoginResult.
 */
package com.qualerel.android.module.launch.wake.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.util.PhoneNumberFormatter
import com.qualerel.immersion.ImmersionBar

/**
 * The tracking methods are delegated to AccountTransferTrack, so every track call below goes to
 * that object.
 */
abstract class TransferAccountDialog(
    val context: Activity,
    val phoneNumber: String,
    val from: String?,
    val onTransfer: (dialog: TransferAccountDialog, transfer: Boolean) -> Unit
) : Dialog(context), TransferDialogTrack by AccountTransferTrack {

    /**
     * Holds the type digit followed by the login digit; for example, type 0 while logged in gives
     * "01". It is set in onCreate, so show must run before dismiss or any click reads it.
     */
    lateinit var mStatus: String
    lateinit var mHidePhoneNumber: String

    lateinit var mTransferPhoneNumber: RelativeLayout
    lateinit var mTransferMessage: TextView
    lateinit var mTransferMobile: TextView
    lateinit var mTransferFrom: TextView
    lateinit var mTransferLogin: RelativeLayout
    lateinit var mTransferLoginText: TextView
    lateinit var mTransferLoginLoading: ImageView
    lateinit var mButtonClose: ImageView

    init {
        initView()
    }

    private fun initView() {
        // When changeQuickRedirect lets PatchProxy take this call, isSupported is true and the
        // body is skipped. Each method passes its own id and argument types.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22523, arrayOf<Class<*>>(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        setContentView(R.layout.launch_wake_transfer_account_dialog)
        ImmersionBar.withDialog(context, this).reset()
        mTransferPhoneNumber = findViewById(R.id.rl_phone_number)!! // 检测到手机号容器
        mTransferMessage = findViewById(R.id.tv_no_phone_number)!! // 未检测到手机号展示
        mTransferMobile = findViewById(R.id.tv_transfer_mobile)!! // 手机号
        mTransferFrom = findViewById(R.id.tv_transfer_from)!!
        mTransferLogin = findViewById(R.id.btn_account_transfer)!! // 一键登录/切换账号
        mTransferLoginText = findViewById(R.id.tv_account_transfer)!!
        mTransferLoginLoading = findViewById(R.id.img_loading)!!
        mButtonClose = findViewById(R.id.btn_dialog_close)!! // 关闭按钮
    }

    private fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22524, arrayOf<Class<*>>(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        mStatus = "${type()}${if (MemoryCache.Instance.isLogin) 1 else 0}"
        mHidePhoneNumber = PhoneNumberFormatter.formatMobile(phoneNumber, false)
    }

    abstract fun type(): Int

    private fun associate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22525, arrayOf<Class<*>>(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        mTransferMobile.text = mHidePhoneNumber
        // A null or empty from hides the source line; any other value is shown unchanged.
        from?.ifEmpty { null }?.let {
            mTransferFrom.text = it
        } ?: run { mTransferFrom.visibility = View.GONE }
        configTransferLoginUI(false)

        mTransferLogin.setOnClickListener {
            configTransferLoginUI(true)
            // INVISIBLE rather than GONE keeps the layout from shifting while the button shows its
            // busy state.
            mButtonClose.visibility = View.INVISIBLE
            context.trackClick(mStatus, "0")
            // The dialog does not dismiss itself. The callback receives the dialog so it can
            // dismiss it or report a result.
            onTransfer.invoke(this, true)
        }
        mButtonClose.setOnClickListener {
            context.trackClick(mStatus, "1")
            onTransfer.invoke(this, false)
        }
    }

    abstract fun configTransferLoginUI(clicked: Boolean)

    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22526, arrayOf<Class<*>>(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        // super.show() comes first because the first show triggers onCreate, and onCreate sets the
        // mStatus that trackShow reads.
        super.show()
        context.trackShow(mStatus)
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22527, arrayOf<Class<*>>(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        super.dismiss()
        context.trackDismiss(mStatus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                false, 22528, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        window?.apply {
            setWindowAnimations(R.style.FullScreenDialog_BackgroundNull)
            // Full width and height with top gravity, over a transparent background, make the
            // dialog cover the whole screen.
            val winLayParams = attributes
            winLayParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            winLayParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            winLayParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            attributes = winLayParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Runs after the window setup, because associate needs mStatus and mHidePhoneNumber from
        // initData.
        initData()
        associate()
    }

    fun handleTransferLoginResult(result: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(result), this, changeQuickRedirect,
                false, 22529, arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only records the result; the button stays in its busy state unless the caller changes
        // it.
        context.trackResult(mStatus, result)
    }

    companion object {
        /**
         * Left null, so each method runs its own body until a redirect is assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * The wake-screen variant: type 0, and a login button whose label depends on login state, with an
 * animated loading icon while busy.
 */
package com.qualerel.android.module.launch.wake.dialog

import android.app.Activity
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.android.global.MemoryCache
import com.qualerel.apng.ApngAnimator
import com.qualerel.apng.utils.ApngAnimatorOptions

class WakeTransferAccountDialog(
    context: Activity,
    phoneNumber: String,
    from: String?,
    click: (dialog: TransferAccountDialog, transfer: Boolean) -> Unit
) : TransferAccountDialog(context, phoneNumber, from, click) {

    /**
     * With type 0, mStatus is "00" when logged out and "01" when logged in.
     */
    override fun type(): Int {
        return 0
    }

    override fun configTransferLoginUI(clicked: Boolean) {
        // The Boolean is passed to the proxy as a byte, 1 or 0.
        if (PatchProxy.proxy(
                arrayOf<Any>((if (clicked) 1 else 0).toByte()), this, changeQuickRedirect,
                false, 22532, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (clicked) {
            // Busy state shows "switching" if already logged in and "logging in" otherwise, and
            // loads the loading animation into the icon.
            val login = MemoryCache.Instance.isLogin
            mTransferLoginText.text = if (login) "切换中" else "登录中"
            mTransferLoginLoading.visibility = View.VISIBLE
            ApngAnimator(context)
                .loadInto(mTransferLoginLoading)
                .load(
                    R.drawable.launch_wake_loading,
                    null,
                    ApngAnimatorOptions(null, false)
                )

        } else {
            // Idle state shows "switch account" or "one-tap login" by the same login check, and
            // removes the icon from the layout.
            val login = MemoryCache.Instance.isLogin
            mTransferLoginText.text = if (login) "切换账号" else "一键登录"
            mTransferLoginLoading.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This is separate from the base class field, so this class's method checks its own
         * redirect.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

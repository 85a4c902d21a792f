/*
 * Shows a native dialog with text and up to two buttons for a web page, and reports which button
 * was chosen back through the bridge callback. call reads the typed params and picks the buttons
 * from the list. It builds the dialog, sets whether it can be cancelled, and shows it only on a
 * live Activity. When a duration is given, cancelShowDialogSchedule starts a Timer that dismisses
 * the dialog. The timer is cancelled when it fires or when the dialog's decor view detaches, so a
 * dialog closed early leaves no task waiting.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.params.BtnInfoObject
import com.qualerel.android.module.webapp.entity.utils.params.ShowTipsDialogParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.string.StringConversionUtil
import com.qualerel.widget.dialog.CommonDialogFactory
import java.util.Timer
import java.util.TimerTask

/**
 * 弹窗提示
 * WebBridgeShowTipsDialog
 *
 */
@TcBridge(func = "show_tips_dialog",obj = "_tc_ntv_util")
class WebBridgeShowTipsDialog : BaseBridgeFun() {
    companion object {
        /**
         * Every guarded method passes this field to PatchProxy.proxy. It starts as null.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 自动弹窗消失
     * @param dialog 弹窗
     * @param time 设置时间
     */
    private fun cancelShowDialogSchedule(dialog: CommonDialogFactory.CommonDialog, time: Int) {
        // When PatchProxy reports the call as supported, a patch has handled it and the body below
        // is skipped.
        if (PatchProxy.proxy(arrayOf(dialog,time), this, changeQuickRedirect, false, 30622, arrayOf(CommonDialogFactory.CommonDialog::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Each call creates its own Timer. The delay is time seconds turned into milliseconds, so
        // 3 gives 3000 ms.
        val timer = Timer()
        // Closing the dialog early, by a button or by cancelling, detaches the decor view and
        // cancels the pending timer. If the window or decor view is null, no listener is added.
        dialog.window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The listener removes itself so it runs only once.
                v.removeOnAttachStateChangeListener(this)
                timer.cancel()
            }
        })
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling first stops the Timer after this single run, even when the patch
                // check below returns early.
                timer.cancel()
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30626, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // The dialog may already have been closed by the user.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }, (time * 1000).toLong())
    }

    /**
     * Runs the show_tips_dialog bridge function. It does nothing, and never calls back, when param
     * is null or desc is empty.
     */
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContent,callBack), this, changeQuickRedirect, false, 30621, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val jsonObject = h5CallContent.getH5CallContentObject(ShowTipsDialogParamsObject::class.java)
        val showTipsDialogParamsObject : ShowTipsDialogParamsObject? = jsonObject.param
        if (showTipsDialogParamsObject != null && !TextUtils.isEmpty(showTipsDialogParamsObject.desc)) {
            var btnLeft: BtnInfoObject? = null
            var btnRight: BtnInfoObject? = null
            if (showTipsDialogParamsObject.btnList != null) {
                // With two or more entries, the first two become left and right and the rest are
                // ignored. A single entry becomes the right button, so [ok] gives only a right
                // button.
                if (showTipsDialogParamsObject.btnList!!.size >= 2) {
                    btnLeft = showTipsDialogParamsObject.btnList!![0]
                    btnRight = showTipsDialogParamsObject.btnList!![1]
                } else if (showTipsDialogParamsObject.btnList!!.size == 1) {
                    btnRight = showTipsDialogParamsObject.btnList!![0]
                }
            }
            val dialog = CommonDialogFactory.createDialogWithContent(env.context, showTipsDialogParamsObject.desc)
            // A button is added only when its showText is non-empty. Tapping it reports that
            // button's own tagname.
            if (!TextUtils.isEmpty(btnLeft?.showText)) {
                dialog.left(btnLeft?.showText) { v: View? ->
                    callBack.onResult(jsonObject.CBPluginName, jsonObject.CBTagName, btnLeft!!.tagname,
                        null)
                }
            }
            if (!TextUtils.isEmpty(btnRight?.showText)) {
                dialog.right(btnRight?.showText) { v: View? ->
                    callBack.onResult(jsonObject.CBPluginName, jsonObject.CBTagName, btnRight!!.tagname,
                        null)
                }
            }
            // A dialog with any button cannot be cancelled and closes through its buttons or the
            // timer. With no buttons, it can be cancelled, and any dismissal reports the params'
            // own tagname.
            if (TextUtils.isEmpty(btnLeft?.showText)) {
                if (!TextUtils.isEmpty(btnRight?.showText)) {
                    dialog.cancelable(false)
                } else {
                    dialog.setOnDismissListener { dialogInterface ->
                        callBack.onResult(jsonObject.CBPluginName, jsonObject.CBTagName, showTipsDialogParamsObject.tagname, null)
                    }
                    dialog.cancelable(true)
                }
            } else {
                dialog.cancelable(false)
            }
            // If the context is not an Activity, or is finishing or destroyed, the dialog is not
            // shown, but the timer below is still scheduled.
            val activity = env.context as? Activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                dialog.show()
            }
            // A duration that cannot be parsed counts as 0. "5" gives 5 seconds, and 0 or less
            // means no auto-dismiss.
            val showTimes = StringConversionUtil.parseInt(showTipsDialogParamsObject.duration, 0)
            if (showTimes > 0) {
                cancelShowDialogSchedule(dialog, showTimes)
            }
        }
    }
}

/*
 * Shows a bottom-anchored dialog that offers to take a picture or pick a photo, and reports the
 * choice through OnChooseCallback. Construction sets the layout, resets the immersion bar, styles
 * the window and then binds the views. Each button reports its result, sets hasCallback and
 * dismisses. The dismiss listener sends onCancel only when no button has reported, which covers
 * back presses and outside touches. show clears hasCallback, so a button result is never followed
 * by a second cancel in the same showing.
 */
package com.qualerel.android.module.media.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.photo.R
import com.qualerel.immersion.ImmersionBar

/**
 * context must be an Activity, because init casts it. Any other Context throws ClassCastException.
 */
class MediaTypeChooseDialog(context: Context, private val callback: OnChooseCallback) : Dialog(context, android.R.style.Theme_Holo_NoActionBar) {
    private lateinit var rootView: View
    private lateinit var tv_take_a_picture: TextView
    private lateinit var tv_pick_photo: TextView
    private lateinit var tv_cancel: TextView
    private val mActivity: Activity
    /**
     * Becomes true once a click handler has reported to callback, so the dismiss listener can tell
     * a button dismissal from any other kind.
     */
    private var hasCallback = false

    /**
     * onItem receives 0 for take a picture and 1 for pick photo. onCancel covers the cancel
     * button, taps on rootView and any other dismissal.
     */
    interface OnChooseCallback {
        fun onItem(type: Int)
        fun onCancel()
    }

    init {
        mActivity = context as Activity
        // setContentView must run before initView, or its findViewById calls would find no views.
        setContentView(R.layout.media_choose_type_dialog_layout)
        setCancelable(true)
        ImmersionBar.withDialog(mActivity, this).reset()
        setProperties()
        initView()
    }

    private fun initView() {
        // When PatchProxy reports the call as supported, the method returns without binding
        // anything. The same early return guards every method and listener in this class.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 22856, arrayOfNulls(0), Void.TYPE).isSupported) return
        rootView = findViewById(R.id.rootView)
        tv_take_a_picture = findViewById<View>(R.id.tv_take_a_picture) as TextView
        tv_pick_photo = findViewById<View>(R.id.tv_pick_photo) as TextView
        tv_cancel = findViewById<View>(R.id.tv_cancel) as TextView
        tv_take_a_picture.setOnClickListener { view: View? ->
            if (PatchProxy.proxy(arrayOf(this, view), null, changeQuickRedirect, true, 22857, arrayOf(MediaTypeChooseDialog::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            callback.onItem(0)
            // This is set before dismiss so that the dismiss listener skips its fallback onCancel.
            hasCallback = true
            dismiss()
        }
        tv_pick_photo.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 22858, arrayOf(MediaTypeChooseDialog::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            callback.onItem(1)
            hasCallback = true
            dismiss()
        }
        tv_cancel.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 22859, arrayOf(MediaTypeChooseDialog::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            callback.onCancel()
            hasCallback = true
            dismiss()
        }
        // A tap on rootView outside the content counts as a cancel.
        rootView.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 22860, arrayOf(MediaTypeChooseDialog::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            callback.onCancel()
            hasCallback = true
            dismiss()
        }
        setOnDismissListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 22861, arrayOf(MediaTypeChooseDialog::class.java, DialogInterface::class.java), Void.TYPE).isSupported) return@setOnDismissListener
            // A back press, an outside touch or a dismiss from outside the class arrives here with
            // hasCallback false and reports a cancel.
            if (!hasCallback) {
                callback.onCancel()
            }
        }
        setCanceledOnTouchOutside(true)
    }

    private fun setProperties() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 22853, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        var lp: WindowManager.LayoutParams
        window?.run {
            setWindowAnimations(R.style.BottomInAndOutStyle)
            lp = attributes

            // Width and height are set only when MemoryCache.Instance.dm is non-null. Otherwise
            // the window keeps its existing size.
            MemoryCache.Instance.dm?.run {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER
            lp.dimAmount = 0.7f
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Assigning attributes back applies the edited params to the window.
            attributes = lp
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 22855, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.dismiss()
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 22854, arrayOfNulls(0), Void.TYPE).isSupported) return
        // Clears the flag left by the previous showing, so a reopened dialog can report a cancel
        // again.
        hasCallback = false
        super.show()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

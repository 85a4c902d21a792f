/*
 * Open base for payment screens that rise from the bottom. On creation it hides the action bar,
 * sizes the window to full width and WindowUtils' height, and pins it to the bottom. It then
 * starts PayDeviceInfoMonitor and hands the shared view model to PayResultHelper.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.viewModels

import com.qualerel.android.component.activity.BaseActionBarActivity
import com.qualerel.android.module.pay.PayDeviceInfoMonitor
import com.qualerel.android.module.pay.halfscreenpay.ktx.applyBottomSheetTransition
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayResultHelper
import com.qualerel.utils.ui.WindowUtils

/**
 * Package: com.qualerel.android.module.pay.halfscreenpay
 *
 * Instructions: 底部上升半屏Activity基类
 */
open class BaseHalfScreenActivity : BaseActionBarActivity() {

    /**
     * viewModels() creates this lazily on first read, scopes it to the activity and keeps it
     * across configuration changes, so PayResultHelper and subclasses share one instance.
     */
    val viewModel: PayHalfScreenViewModel by viewModels()

    override fun finish() {
        super.finish()
        applyBottomSheetTransition()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBottomSheetTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.getWindowHeight(context))
            setGravity(Gravity.BOTTOM)
        }
        PayDeviceInfoMonitor.start(this)
        // This runs after super.onCreate, so the first read of the viewModels() lazy happens once
        // the activity exists.
        PayResultHelper.attach(this, viewModel)
    }

}

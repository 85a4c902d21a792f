/*
 * Small extension helpers for the half-screen pay screen. They build a loading dialog that cannot
 * be cancelled, check whether the Alipay URI scheme resolves, build a two-style price line, pass
 * pay-type parameters to the activity-scoped PayHalfScreenViewModel, and apply the bottom-sheet
 * slide animations. Each helper works on its own, with no shared state.
 */
package com.qualerel.android.module.pay.halfscreenpay.ktx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenViewModel
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.utils.string.style.StringFormatBuilder
import com.qualerel.utils.string.style.StyleString

fun Context.createLoadingDialog(): LoadingDialog {
    val dialog = LoadingDialog(this)
    // The dialog cannot be dismissed by back press or outside touch, so the caller must dismiss it
    // itself.
    dialog.setCancelable(false)
    dialog.setLoadingText(getString(R.string.payment_paying))
    return dialog
}

// Returns "1" when an app can handle the Alipay scheme, otherwise "0".
@SuppressLint("QueryPermissionsNeeded")
fun Context.isAlipayInstalled(): String {
    // On Android 11 and later, whether this resolves depends on the package-visibility rules
    // declared in the app manifest.
    val uri = Uri.parse("alipays://platformapi/startApp")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    return if (intent.resolveActivity(packageManager) != null) "1" else "0"
}

fun Context.buildPriceText(price: String?): CharSequence {
    // The title uses the primary color at info size, followed by price formatted through
    // R.string.yuan in bold red at list size.
    return StringFormatBuilder()
        .appendStyle(
            StyleString(this, getString(R.string.pay_half_screen_pay_title))
                .foregroundColor(R.color.main_primary)
                .absoluteSizeDimen(R.dimen.text_size_info)
        )
        .appendStyle(
            StyleString(this, getString(R.string.yuan, price))
                .foregroundColor(R.color.main_red)
                .absoluteSizeDimen(R.dimen.text_size_list)
                .style(Typeface.BOLD)
        )
        .spanned
}

fun FragmentActivity.setPayTypeParams(payTypeParams: PayTypeParams) {
    // The ViewModelProvider is owned by the activity, so this writes into the same instance that
    // any fragment scoped to this activity reads.
    val viewModel = ViewModelProvider(this)[PayHalfScreenViewModel::class.java]
    viewModel.setPayTypeParams(payTypeParams)
}

fun Activity.applyBottomSheetTransition() {
    // This only affects the transition if called right after startActivity or finish.
    overridePendingTransition(R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out)
}

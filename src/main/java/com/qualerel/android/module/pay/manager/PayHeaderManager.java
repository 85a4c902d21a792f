/*
 * Fills the pay page's header from the order and runs its countdown. initView must run before
 * setData, since setData writes to the views initView finds. initView also hands the countdown's
 * time-over callback to the activity when the activity implements that listener. setData shows the
 * countdown only when the order detail carries a digits-only expiration in seconds. release stops
 * the countdown and does nothing if initView never ran.
 */
package com.qualerel.android.module.pay.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.view.PaymentCountDownView;

/**
 * The head of the pay page: what is paid for, its amount and the time left to pay.
 */
public class PayHeaderManager {
    private final Activity mActivity;
    private TextView mTitleView;
    private TextView mAmountView;
    private PaymentCountDownView mCountDownView;

    public PayHeaderManager(Activity activity) {
        mActivity = activity;
    }

    public void initView(View header) {
        mTitleView = header.findViewById(R.id.tv_pay_header_title);
        mAmountView = header.findViewById(R.id.tv_pay_header_amount);
        mCountDownView = header.findViewById(R.id.tv_pay_header_count_down);
        if (mActivity instanceof PaymentCountDownView.CountDownListener) {
            mCountDownView.setTimeOverListener((PaymentCountDownView.CountDownListener) mActivity);
        }
    }

    public void setData(PaymentReq paymentReq, PayInfo payInfo) {
        mTitleView.setText(paymentReq.goodsName);
        // The amount is formatted into the pay_header_amount string as given, without parsing.
        mAmountView.setText(mActivity.getString(R.string.pay_header_amount, paymentReq.totalAmount));
        // A missing payInfo or order detail yields null, which hides the countdown.
        String seconds = payInfo == null || payInfo.nativeOrderDetail == null ? null : payInfo.nativeOrderDetail.timeExpirationSeconds;
        // For example, "90" shows the view and starts it at 90 seconds, while "-5", "1.5" or an
        // empty value hide it, because a sign or a dot is not a digit.
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            mCountDownView.setVisibility(View.GONE);
        } else {
            mCountDownView.setVisibility(View.VISIBLE);
            mCountDownView.setTime(Long.parseLong(seconds));
        }
    }

    public void release() {
        // Guards the case where initView was never called, so release is harmless at any point.
        if (mCountDownView != null) {
            mCountDownView.stopCountDown();
        }
    }
}

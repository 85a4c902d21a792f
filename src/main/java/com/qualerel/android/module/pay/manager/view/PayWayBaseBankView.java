package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.netframe.IRequestCallback;

import java.util.HashMap;

/**
 * A pay way row that pays with the member's bank cards: the cashier asks it to load the cards
 * once its data is set.
 */
public abstract class PayWayBaseBankView extends PayWayBaseView {

    public PayWayBaseBankView(Context context) {
        this(context, null);
    }

    public PayWayBaseBankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayBaseBankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the member's cards for the order; the callback (may be null) hears the answer first. */
    public abstract void requestBank(PaymentReq paymentReq, String checkPriceId, IRequestCallback requestCallback);

    /** Adds what this way needs to the order's price-change check. */
    public abstract void getCheckPriceChangeParam(HashMap<String, String> params);
}

package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A bank card row of the card choice popup, shown as in the pay way row.
 */
public class PayWayBankSubItemPopView extends PayWayBankSubItemView {

    public PayWayBankSubItemPopView(Context context) {
        this(context, null);
    }

    public PayWayBankSubItemPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

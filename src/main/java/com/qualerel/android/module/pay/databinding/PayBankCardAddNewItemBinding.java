/*
 * Gives typed access to the bank name text of the add-new-card row layout. The abstract class only
 * keeps the view; its subclass finds it and hands it to the constructor. Each inflate overload
 * reaches the four-argument one with the default component, and bind wraps a view already inflated
 * from this layout.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_bank_card_add_new_item: the "add a new card" row of the card choice.
 */
public abstract class PayBankCardAddNewItemBinding extends ViewDataBinding {

    /**
     * Never null. No binding expression sets its text, so callers fill it in.
     */
    @NonNull
    public final TextView tvBankName;

    protected PayBankCardAddNewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBankName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBankName = tvBankName;
    }

    @NonNull
    public static PayBankCardAddNewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayBankCardAddNewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBankCardAddNewItemBinding>inflateInternal(inflater, R.layout.pay_bank_card_add_new_item, root, attachToRoot, component);
    }

    @NonNull
    public static PayBankCardAddNewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayBankCardAddNewItemBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBankCardAddNewItemBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_bank_card_add_new_item);
    }
}

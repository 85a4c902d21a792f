/*
 * Exposes the single RecyclerView of the bank card choice dialog layout and provides inflate and
 * bind factories for it. All inflate overloads go through the component-taking one. The Impl
 * subclass supplies the RecyclerView found under R.id.rvBankCard.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_bank_card_choose_dialog: the bank card choice: the list of bound cards.
 */
public abstract class PayBankCardChooseDialogBinding extends ViewDataBinding {

    /**
     * The binding sets neither a layout manager nor an adapter. The caller must supply both before
     * the list can show any cards.
     */
    @NonNull
    public final RecyclerView rvBankCard;

    protected PayBankCardChooseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvBankCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBankCard = rvBankCard;
    }

    @NonNull
    public static PayBankCardChooseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayBankCardChooseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBankCardChooseDialogBinding>inflateInternal(inflater, R.layout.pay_bank_card_choose_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static PayBankCardChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller adds the returned root to
        // the dialog itself.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from pay_bank_card_choose_dialog and creates no views.
     */
    public static PayBankCardChooseDialogBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBankCardChooseDialogBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_bank_card_choose_dialog);
    }
}

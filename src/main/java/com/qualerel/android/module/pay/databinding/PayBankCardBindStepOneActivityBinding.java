/*
 * Gives typed access to the seven views of the card-number step of the bind page: an amount text,
 * the card number field with its clear and scan buttons, the field's title, a plain line view and
 * the next button. The abstract class only stores them; its subclass finds each one in the
 * inflated tree. All inflate overloads reach the four-argument one with the default component, and
 * bind wraps a view already inflated from this layout.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;
import com.qualerel.widget.edittext.DivisionEditText;

/**
 * Holds the views of pay_bank_card_bind_step_one_activity: the card number entry of the bind page.
 */
public abstract class PayBankCardBindStepOneActivityBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountText;
    @NonNull
    public final ImageView clearButton;
    /**
     * A DivisionEditText rather than a plain EditText, so its own API is available without a cast.
     */
    @NonNull
    public final DivisionEditText bankCardEditText;
    @NonNull
    public final ImageView scanButton;
    @NonNull
    public final TextView bankCardTitle;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View lineView;
    @NonNull
    public final Button nextButton;

    /**
     * Parameters are positional, so the subclass must pass the views in this order. Otherwise the
     * two TextViews (amountText, bankCardTitle) or the two ImageViews (clearButton, scanButton)
     * would swap fields without any cast failing.
     */
    protected PayBankCardBindStepOneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountText
        , ImageView clearButton
        , DivisionEditText bankCardEditText
        , ImageView scanButton
        , TextView bankCardTitle
        , View lineView
        , Button nextButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.clearButton = clearButton;
        this.bankCardEditText = bankCardEditText;
        this.scanButton = scanButton;
        this.bankCardTitle = bankCardTitle;
        this.lineView = lineView;
        this.nextButton = nextButton;
    }

    @NonNull
    public static PayBankCardBindStepOneActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayBankCardBindStepOneActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBankCardBindStepOneActivityBinding>inflateInternal(inflater, R.layout.pay_bank_card_bind_step_one_activity, root, attachToRoot, component);
    }

    @NonNull
    public static PayBankCardBindStepOneActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Checks an existing view against this layout instead of inflating a new one.
     */
    public static PayBankCardBindStepOneActivityBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBankCardBindStepOneActivityBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_bank_card_bind_step_one_activity);
    }
}

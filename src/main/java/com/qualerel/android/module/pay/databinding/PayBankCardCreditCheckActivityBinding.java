/*
 * Exposes eleven views of the credit card check screen as final fields: amount, card and phone
 * texts, the CVV2 entry, the expiry text, two help icons and the submit button. Every inflate
 * overload reaches inflateInternal with R.layout.pay_bank_card_credit_check_activity, and bind
 * wraps an existing root. PayBankCardCreditCheckActivityBindingImpl passes the views to the
 * protected constructor in the order of its parameters.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_bank_card_credit_check_activity: a bound credit card, its CVV2 and expiry entry.
 */
public abstract class PayBankCardCreditCheckActivityBinding extends ViewDataBinding {

    @NonNull
    public final TextView payAmountText;
    @NonNull
    public final ImageView bankIconImage;
    @NonNull
    public final TextView cardTypeText;
    @NonNull
    public final TextView bankNameText;
    @NonNull
    public final TextView cardNoText;
    @NonNull
    public final TextView mobileText;
    @NonNull
    public final ImageView cvv2HelpIcon;
    /**
     * A plain EditText. It shares its name with a field of the check-info binding but is a
     * separate view in another layout, so changes to one do not reach the other.
     */
    @NonNull
    public final EditText bankCardCVV2Edit;
    @NonNull
    public final ImageView expireDateHelpIcon;
    /**
     * A TextView rather than an EditText, so its text is set from code instead of typed in place.
     */
    @NonNull
    public final TextView expireDateText;
    @NonNull
    public final Button submitButton;

    /**
     * Six of these parameters are TextViews. Reordering them here without the matching change in
     * the Impl would bind the wrong views with no error.
     */
    protected PayBankCardCreditCheckActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView payAmountText
        , ImageView bankIconImage
        , TextView cardTypeText
        , TextView bankNameText
        , TextView cardNoText
        , TextView mobileText
        , ImageView cvv2HelpIcon
        , EditText bankCardCVV2Edit
        , ImageView expireDateHelpIcon
        , TextView expireDateText
        , Button submitButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payAmountText = payAmountText;
        this.bankIconImage = bankIconImage;
        this.cardTypeText = cardTypeText;
        this.bankNameText = bankNameText;
        this.cardNoText = cardNoText;
        this.mobileText = mobileText;
        this.cvv2HelpIcon = cvv2HelpIcon;
        this.bankCardCVV2Edit = bankCardCVV2Edit;
        this.expireDateHelpIcon = expireDateHelpIcon;
        this.expireDateText = expireDateText;
        this.submitButton = submitButton;
    }

    @NonNull
    public static PayBankCardCreditCheckActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The common path for all inflate overloads. component may be null.
     */
    @NonNull
    @Deprecated
    public static PayBankCardCreditCheckActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBankCardCreditCheckActivityBinding>inflateInternal(inflater, R.layout.pay_bank_card_credit_check_activity, root, attachToRoot, component);
    }

    /**
     * The returned root is unattached and has no layout parameters taken from a parent, so the
     * caller attaches it.
     */
    @NonNull
    public static PayBankCardCreditCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayBankCardCreditCheckActivityBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBankCardCreditCheckActivityBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_bank_card_credit_check_activity);
    }
}

/*
 * Exposes the eighteen views of the card check layout as final public fields and offers static
 * factories that either inflate the layout or wrap a view already inflated from it. Every inflate
 * overload ends in the one that takes a component, which hands
 * R.layout.pay_bank_card_check_info_view to ViewDataBinding.inflateInternal.
 * PayBankCardCheckInfoViewBindingImpl then finds the views by id and passes them to the protected
 * constructor in a fixed order. Callers read the fields directly once a factory has returned.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;
import com.qualerel.widget.edittext.AutoClearEditText;

/**
 * Holds the views of pay_bank_card_check_info_view: the card, holder, ID, CVV2, expiry and phone rows of the
 * card check page.
 */
public abstract class PayBankCardCheckInfoViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bankCardInfoLayout;
    @NonNull
    public final ImageView bankCardInfoIcon;
    @NonNull
    public final TextView bankCardName;
    @NonNull
    public final TextView bankCardType;
    @NonNull
    public final TextView bankCardNo;
    @NonNull
    public final LinearLayout bankCardHolderLayout;
    @NonNull
    public final TextView bankCardHolderText;
    /**
     * The holder, ID and phone entries are AutoClearEditText, but bankCardCVV2Edit below is a
     * plain EditText. Code that handles all entry fields the same way must not cast that one to
     * AutoClearEditText.
     */
    @NonNull
    public final AutoClearEditText bankCardHolderEdit;
    @NonNull
    public final LinearLayout bankCardIdLayout;
    @NonNull
    public final AutoClearEditText bankCardIdEdit;
    @NonNull
    public final LinearLayout bankCardCVV2Layout;
    @NonNull
    public final EditText bankCardCVV2Edit;
    @NonNull
    public final ImageView bankCardCVV2Helper;
    @NonNull
    public final LinearLayout bankCardExpirationDateLayout;
    @NonNull
    public final TextView bankCardExpirationDateText;
    @NonNull
    public final ImageView bankCardExpirationDateHelper;
    @NonNull
    public final LinearLayout bankCardPhoneLayout;
    @NonNull
    public final AutoClearEditText bankCardPhoneEdit;

    /**
     * Stores each view exactly as it is passed in. The parameter order must match the cast order
     * in the Impl constructor. Five LinearLayouts, four TextViews and three AutoClearEditTexts
     * share types, so if the two lists drift apart, views would be swapped with no compile error.
     */
    protected PayBankCardCheckInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bankCardInfoLayout
        , ImageView bankCardInfoIcon
        , TextView bankCardName
        , TextView bankCardType
        , TextView bankCardNo
        , LinearLayout bankCardHolderLayout
        , TextView bankCardHolderText
        , AutoClearEditText bankCardHolderEdit
        , LinearLayout bankCardIdLayout
        , AutoClearEditText bankCardIdEdit
        , LinearLayout bankCardCVV2Layout
        , EditText bankCardCVV2Edit
        , ImageView bankCardCVV2Helper
        , LinearLayout bankCardExpirationDateLayout
        , TextView bankCardExpirationDateText
        , ImageView bankCardExpirationDateHelper
        , LinearLayout bankCardPhoneLayout
        , AutoClearEditText bankCardPhoneEdit
    ) {
        // _localFieldCount sizes the base class's table of observed fields. The Impl passes 0
        // because this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.bankCardInfoLayout = bankCardInfoLayout;
        this.bankCardInfoIcon = bankCardInfoIcon;
        this.bankCardName = bankCardName;
        this.bankCardType = bankCardType;
        this.bankCardNo = bankCardNo;
        this.bankCardHolderLayout = bankCardHolderLayout;
        this.bankCardHolderText = bankCardHolderText;
        this.bankCardHolderEdit = bankCardHolderEdit;
        this.bankCardIdLayout = bankCardIdLayout;
        this.bankCardIdEdit = bankCardIdEdit;
        this.bankCardCVV2Layout = bankCardCVV2Layout;
        this.bankCardCVV2Edit = bankCardCVV2Edit;
        this.bankCardCVV2Helper = bankCardCVV2Helper;
        this.bankCardExpirationDateLayout = bankCardExpirationDateLayout;
        this.bankCardExpirationDateText = bankCardExpirationDateText;
        this.bankCardExpirationDateHelper = bankCardExpirationDateHelper;
        this.bankCardPhoneLayout = bankCardPhoneLayout;
        this.bankCardPhoneEdit = bankCardPhoneEdit;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot true the inflated layout
     * is added to root. With false, root only supplies layout parameters for the top view.
     */
    @NonNull
    public static PayBankCardCheckInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every other inflate overload ends here. inflateInternal inflates the check-info layout and
     * returns the binding created for it, typed to this class. component may be null.
     */
    @NonNull
    @Deprecated
    public static PayBankCardCheckInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBankCardCheckInfoViewBinding>inflateInternal(inflater, R.layout.pay_bank_card_check_info_view, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout attributes on the layout's top element are not turned into layout
     * parameters, so the caller supplies them when adding the view.
     */
    @NonNull
    public static PayBankCardCheckInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayBankCardCheckInfoViewBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBankCardCheckInfoViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_bank_card_check_info_view);
    }
}

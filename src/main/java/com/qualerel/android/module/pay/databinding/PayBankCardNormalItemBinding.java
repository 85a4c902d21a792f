/*
 * Exposes the four views of one bound-card row, the bank icon plus the bank name, card type and
 * card number texts, along with the factories that create or wrap that row. The inflate overloads
 * meet at the component-taking one. PayBankCardNormalItemBindingImpl supplies the views found
 * under their ids.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_bank_card_normal_item: a bound card row: bank icon, bank name, card type and number.
 */
public abstract class PayBankCardNormalItemBinding extends ViewDataBinding {

    /**
     * The binding loads no image, so code that shows a row sets the icon itself.
     */
    @NonNull
    public final ImageView ivBankIcon;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvCardType;
    /**
     * The text comes from the caller, and the binding formats nothing.
     */
    @NonNull
    public final TextView tvCardNo;

    /**
     * The order is the icon, then the three TextViews. The three same-typed parameters would swap
     * silently if reordered here without the matching change in the Impl.
     */
    protected PayBankCardNormalItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBankIcon
        , TextView tvBankName
        , TextView tvCardType
        , TextView tvCardNo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBankIcon = ivBankIcon;
        this.tvBankName = tvBankName;
        this.tvCardType = tvCardType;
        this.tvCardNo = tvCardNo;
    }

    /**
     * For a list row, pass the list as parent with false. The row then gets layout parameters from
     * the list without being added to it, and the list adds it later.
     */
    @NonNull
    public static PayBankCardNormalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayBankCardNormalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBankCardNormalItemBinding>inflateInternal(inflater, R.layout.pay_bank_card_normal_item, root, attachToRoot, component);
    }

    @NonNull
    public static PayBankCardNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use on a row view already inflated from this layout, for example one being reused.
     */
    public static PayBankCardNormalItemBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBankCardNormalItemBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_bank_card_normal_item);
    }
}

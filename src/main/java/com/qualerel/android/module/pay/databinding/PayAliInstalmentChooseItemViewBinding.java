/*
 * Gives typed access to the two text views of the Alipay instalment row layout. The abstract class
 * only stores the views; its subclass finds them in the inflated tree and hands them to the
 * constructor. Every inflate overload ends in the four-argument one with the default binding
 * component, and bind wraps a view already inflated from this layout.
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
 * Holds the views of pay_ali_instalment_choose_item_view: the Alipay instalment row: its two lines of text.
 */
public abstract class PayAliInstalmentChooseItemViewBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never null, so callers can write its text without a check.
     */
    @NonNull
    public final TextView firstDesc;
    @NonNull
    public final TextView secondDesc;

    protected PayAliInstalmentChooseItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstDesc
        , TextView secondDesc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstDesc = firstDesc;
        this.secondDesc = secondDesc;
    }

    /**
     * With attachToRoot false, root only supplies layout params, and the caller adds the view
     * itself.
     */
    @NonNull
    public static PayAliInstalmentChooseItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayAliInstalmentChooseItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayAliInstalmentChooseItemViewBinding>inflateInternal(inflater, R.layout.pay_ali_instalment_choose_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayAliInstalmentChooseItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayAliInstalmentChooseItemViewBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayAliInstalmentChooseItemViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_ali_instalment_choose_item_view);
    }
}

/*
 * Gives typed access to the RecyclerView that lists the Alipay instalment plans. The abstract
 * class only keeps the view; its subclass finds it and passes it to the constructor. Every inflate
 * overload reaches the four-argument one with the default component, and bind wraps a view already
 * inflated from this layout.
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
 * Holds the views of pay_ali_instalment_choose_view: the Alipay instalment choice: the list of plans.
 */
public abstract class PayAliInstalmentChooseViewBinding extends ViewDataBinding {

    /**
     * Never null, so callers can set it up without a check.
     */
    @NonNull
    public final RecyclerView recyclerView;

    protected PayAliInstalmentChooseViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PayAliInstalmentChooseViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayAliInstalmentChooseViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayAliInstalmentChooseViewBinding>inflateInternal(inflater, R.layout.pay_ali_instalment_choose_view, root, attachToRoot, component);
    }

    /**
     * With no root, the layout root's own layout params are dropped, and the caller attaches the
     * returned view.
     */
    @NonNull
    public static PayAliInstalmentChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayAliInstalmentChooseViewBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayAliInstalmentChooseViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_ali_instalment_choose_view);
    }
}

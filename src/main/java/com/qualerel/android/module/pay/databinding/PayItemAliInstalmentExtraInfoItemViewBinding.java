/*
 * Exposes only the root view of its layout through the base class, adding no view fields, and
 * offers the static factories that create it. The three inflate overloads all reach the
 * four-argument one, which passes this layout's id to ViewDataBinding.inflateInternal. bind
 * instead wraps a root that has already been inflated, and callers reach that root through
 * getRoot().
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the root of pay_item_ali_instalment_extra_info_item_view; nothing in the module looks up its views.
 */
public abstract class PayItemAliInstalmentExtraInfoItemViewBinding extends ViewDataBinding {


    /**
     * _localFieldCount is passed straight to the base class; there are no child views to store.
     */
    protected PayItemAliInstalmentExtraInfoItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PayItemAliInstalmentExtraInfoItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayItemAliInstalmentExtraInfoItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This is the only place that names the layout id for inflation, so every inflate overload
        // depends on it.
        return ViewDataBinding.<PayItemAliInstalmentExtraInfoItemViewBinding>inflateInternal(inflater, R.layout.pay_item_ali_instalment_extra_info_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayItemAliInstalmentExtraInfoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes are not
        // applied until the caller adds the view to a container.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayItemAliInstalmentExtraInfoItemViewBinding bind(@NonNull View view) {
        // The given view must be the root of pay_item_ali_instalment_extra_info_item_view.
        return ViewDataBinding.<PayItemAliInstalmentExtraInfoItemViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_item_ali_instalment_extra_info_item_view);
    }
}

/*
 * Gives typed access to the single detail TextView of its layout and provides the static factories
 * that create the binding. The inflate overloads reach the four-argument one, which passes
 * R.layout.pay_show_detail_view to inflateInternal; bind wraps a root that already exists. A
 * subclass passes the TextView to the protected constructor, where it is stored in the final
 * detailView field.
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
 * Holds the views of pay_show_detail_view: the detail text of a pay way offer.
 */
public abstract class PayShowDetailViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView detailView;

    protected PayShowDetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView detailView
    ) {
        // The base class receives the component, root and field count before the child view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.detailView = detailView;
    }

    @NonNull
    public static PayShowDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayShowDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The one place that gives the layout id for inflation.
        return ViewDataBinding.<PayShowDetailViewBinding>inflateInternal(inflater, R.layout.pay_show_detail_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayShowDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view; its layout_ attributes are applied only when the caller adds
        // it to a parent.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayShowDetailViewBinding bind(@NonNull View view) {
        // The view must be the root of pay_show_detail_view.
        return ViewDataBinding.<PayShowDetailViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_show_detail_view);
    }
}

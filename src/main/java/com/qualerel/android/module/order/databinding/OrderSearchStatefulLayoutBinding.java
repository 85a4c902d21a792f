/*
 * Holds the four views of R.layout.order_search_stateful_layout as public final fields: a
 * LinearLayout, a LottieAnimationView, a ResultStatusView and a TextView. The constructor only
 * stores the views the subclass has found and cast, so each field stays fixed for the binding's
 * life. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which call ViewDataBinding with this layout id.
 */
package com.qualerel.android.module.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.qualerel.android.module.order.R;
import com.qualerel.android.result.ResultStatusView;

/**
 * Binding of R.layout.order_search_stateful_layout: the loading and result-status views of OrderStatefulLayout.
 */
public abstract class OrderSearchStatefulLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llLoading;

    /**
     * A view from the Lottie library, so that library must be present when this layout is
     * inflated.
     */
    @NonNull
    public final LottieAnimationView lottieLoading;

    /**
     * ResultStatusView comes from the com.qualerel.android.result package, outside this module's
     * own packages.
     */
    @NonNull
    public final ResultStatusView resultStatusView;

    @NonNull
    public final TextView tvLoadingTip;

    /**
     * The views arrive in this parameter order from the subclass; _localFieldCount is the number
     * of observed fields the base class tracks.
     */
    protected OrderSearchStatefulLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llLoading,
            LottieAnimationView lottieLoading,
            ResultStatusView resultStatusView,
            TextView tvLoadingTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLoading = llLoading;
        this.lottieLoading = lottieLoading;
        this.resultStatusView = resultStatusView;
        this.tvLoadingTip = tvLoadingTip;
    }

    /**
     * Inflates detached and without parent LayoutParams, using the default component.
     */
    @NonNull
    public static OrderSearchStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies LayoutParams; attachToRoot decides whether the inflated layout is also added
     * to it.
     */
    @NonNull
    public static OrderSearchStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderSearchStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<OrderSearchStatefulLayoutBinding>inflateInternal(inflater, R.layout.order_search_stateful_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OrderSearchStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OrderSearchStatefulLayoutBinding>inflateInternal(inflater, R.layout.order_search_stateful_layout, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout, cast to this type.
     */
    public static OrderSearchStatefulLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderSearchStatefulLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (OrderSearchStatefulLayoutBinding) ViewDataBinding.bind(component, view, R.layout.order_search_stateful_layout);
    }
}

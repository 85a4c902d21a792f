/*
 * Entry points that inflate R.layout.order_recommend_activity, or attach a binding to a view
 * already inflated from it. Each overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and hands over to the deprecated overload that takes one.
 * That overload calls ViewDataBinding with this layout id. Subclasses get the component, the root
 * view and the count of observed fields through the protected constructor.
 */
package com.qualerel.android.module.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.order.R;

/**
 * Binding of R.layout.order_recommend_activity, which holds no view of its own.
 */
public abstract class OrderRecommendActivityBinding extends ViewDataBinding {
    protected OrderRecommendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with no parent. The root gets no LayoutParams from a container and is attached to
     * nothing, as in inflate(inflater, null, false).
     */
    @NonNull
    public static OrderRecommendActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
     * LayoutParams and the caller adds the view later.
     */
    @NonNull
    public static OrderRecommendActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderRecommendActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<OrderRecommendActivityBinding>inflateInternal(inflater, R.layout.order_recommend_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OrderRecommendActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OrderRecommendActivityBinding>inflateInternal(inflater, R.layout.order_recommend_activity, null, false, component);
    }

    /**
     * For a view already inflated from this layout. The library's binding for this layout id is
     * cast to this type, so the view must come from this layout.
     */
    public static OrderRecommendActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderRecommendActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (OrderRecommendActivityBinding) ViewDataBinding.bind(component, view, R.layout.order_recommend_activity);
    }
}

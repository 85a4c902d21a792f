/*
 * Entry points that inflate R.layout.order_recommend_fragment, or attach a binding to a view
 * already inflated from it. Every overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. That overload
 * calls ViewDataBinding with this layout id. Subclasses pass the component, the root view and the
 * count of observed fields up through the protected constructor.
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
 * Binding of R.layout.order_recommend_fragment, which holds no view of its own.
 */
public abstract class OrderRecommendFragmentBinding extends ViewDataBinding {
    protected OrderRecommendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates detached and without parent LayoutParams, the same as passing a null root and
     * false.
     */
    @NonNull
    public static OrderRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * In a fragment's view creation, root is usually the container with attachToRoot false: the
     * container supplies LayoutParams and the fragment machinery adds the view.
     */
    @NonNull
    public static OrderRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<OrderRecommendFragmentBinding>inflateInternal(inflater, R.layout.order_recommend_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OrderRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OrderRecommendFragmentBinding>inflateInternal(inflater, R.layout.order_recommend_fragment, null, false, component);
    }

    /**
     * Attaches to an existing view of this layout. The library's result for this layout id is cast
     * to this type.
     */
    public static OrderRecommendFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderRecommendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (OrderRecommendFragmentBinding) ViewDataBinding.bind(component, view, R.layout.order_recommend_fragment);
    }
}

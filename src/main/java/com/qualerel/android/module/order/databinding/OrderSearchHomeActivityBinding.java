/*
 * Holds the nine views of R.layout.order_search_home_activity as public final fields, so callers
 * reach them without findViewById. These are a TextView, an EditText, two ImageViews, two
 * LinearLayouts, a NestedScrollView, a RecyclerView and an OrderStatefulLayout. The constructor
 * only stores what the subclass passes in, so each field stays the same view for the binding's
 * life. The inflate and bind overloads fill in DataBindingUtil's default component and end in
 * ViewDataBinding with this layout id.
 */
package com.qualerel.android.module.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.qualerel.android.module.order.R;
import com.qualerel.android.module.order.widget.OrderStatefulLayout;

/**
 * Binding of R.layout.order_search_home_activity: the search bar, the main page and the result layer.
 */
public abstract class OrderSearchHomeActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonSearch;

    @NonNull
    public final ImageView clearInput;

    @NonNull
    public final EditText etSearch;

    /**
     * The module's own OrderStatefulLayout, so inflating this layout needs that widget class.
     */
    @NonNull
    public final OrderStatefulLayout layoutState;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Despite its name, this is a NestedScrollView inside the layout, not the binding's root. The
     * root is a separate LinearLayout that the subclass keeps privately.
     */
    @NonNull
    public final NestedScrollView rootLayout;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final LinearLayout toolbarGroup;

    /**
     * The views arrive already found and cast by the subclass, in this parameter order. The
     * constructor only stores them; _localFieldCount is the number of observed fields the base
     * class tracks.
     */
    protected OrderSearchHomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView buttonSearch,
            ImageView clearInput,
            EditText etSearch,
            OrderStatefulLayout layoutState,
            LinearLayout mainLayout,
            RecyclerView recyclerView,
            NestedScrollView rootLayout,
            ImageView toolbarBack,
            LinearLayout toolbarGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSearch = buttonSearch;
        this.clearInput = clearInput;
        this.etSearch = etSearch;
        this.layoutState = layoutState;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.toolbarBack = toolbarBack;
        this.toolbarGroup = toolbarGroup;
    }

    /**
     * Detached inflation with the default component and no parent LayoutParams.
     */
    @NonNull
    public static OrderSearchHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the layout is added to root. With false, root only supplies
     * LayoutParams for the inflated view.
     */
    @NonNull
    public static OrderSearchHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrderSearchHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<OrderSearchHomeActivityBinding>inflateInternal(inflater, R.layout.order_search_home_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OrderSearchHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OrderSearchHomeActivityBinding>inflateInternal(inflater, R.layout.order_search_home_activity, null, false, component);
    }

    /**
     * For a view already inflated from this layout. The library's binding for the layout id is
     * cast to this type.
     */
    public static OrderSearchHomeActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderSearchHomeActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (OrderSearchHomeActivityBinding) ViewDataBinding.bind(component, view, R.layout.order_search_home_activity);
    }
}

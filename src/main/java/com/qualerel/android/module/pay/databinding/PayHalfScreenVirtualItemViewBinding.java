/*
 * Gives typed access to the four child views of one virtual item row and provides the static entry
 * points that create it. Each inflate overload ends in the four-argument one, which hands the
 * layout id to ViewDataBinding.inflateInternal, while bind wraps a view that has already been
 * inflated. A concrete subclass supplies the views through the protected constructor. The fields
 * are final, so callers read ivIcon, tvName, tvAmount and cbSelect right after creation and never
 * reassign them.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_half_screen_virtual_item_view: a virtual asset row: icon, name, amount and its check box.
 */
public abstract class PayHalfScreenVirtualItemViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final CheckBox cbSelect;

    /**
     * Subclasses must pass the views in the order icon, name, amount, check box. Swapping the two
     * TextView arguments would still compile but would bind the name and amount the wrong way
     * round.
     */
    protected PayHalfScreenVirtualItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , TextView tvName
        , TextView tvAmount
        , CheckBox cbSelect
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvAmount = tvAmount;
        this.cbSelect = cbSelect;
    }

    @NonNull
    public static PayHalfScreenVirtualItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component is registered with DataBindingUtil, which is null unless the app
        // has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayHalfScreenVirtualItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call, so the layout id given here decides which XML the
        // binding is built from.
        return ViewDataBinding.<PayHalfScreenVirtualItemViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_virtual_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayHalfScreenVirtualItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout_ attributes into
        // LayoutParams, and the returned view is not attached, so the caller has to add it to a
        // container.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayHalfScreenVirtualItemViewBinding bind(@NonNull View view) {
        // The view must be the root of pay_half_screen_virtual_item_view, because the lookup is
        // keyed by that layout id.
        return ViewDataBinding.<PayHalfScreenVirtualItemViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_half_screen_virtual_item_view);
    }
}

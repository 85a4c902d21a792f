/*
 * Declares the binding type for the pay_digital_rmb_choose_item_view layout, exposing its
 * ImageView and TextView as public final fields. Each public factory first consults PatchProxy and
 * returns its result when isSupported is set; otherwise it falls through to an overload that
 * supplies DataBindingUtil's default component. Those overloads end in inflateInternal or
 * ViewDataBinding.bind with the same layout resource and cast the returned binding to this type.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayDigitalRmbChooseItemViewBinding extends ViewDataBinding {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final ImageView bankIcon;
    @NonNull
    public final TextView title;

    /**
     * Stores the views resolved by a subclass; the first three arguments go unchanged to
     * ViewDataBinding.
     */
    public PayDigitalRmbChooseItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bankIcon
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankIcon = bankIcon;
        this.title = title;
    }

    @NonNull
    public static PayDigitalRmbChooseItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean attachToRoot is packed into the argument array as a Byte, 1 for true and 0
        // for false, while the Class array names Boolean.TYPE for that slot.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)
        }, null, changeQuickRedirect, true, 25456, new Class[]{
                LayoutInflater.class, ViewGroup.class, Boolean.TYPE
        }, PayDigitalRmbChooseItemViewBinding.class);
        if (result.isSupported) {
            return (PayDigitalRmbChooseItemViewBinding) result.result;
        }
        // Delegates to the four-argument overload, which inflates
        // R.layout.pay_digital_rmb_choose_item_view under the given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayDigitalRmbChooseItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a ViewDataBinding, so the cast relies on this layout resource
        // producing a binding of this type.
        return (PayDigitalRmbChooseItemViewBinding) inflateInternal(inflater, R.layout.pay_digital_rmb_choose_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayDigitalRmbChooseItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                inflater
        }, null, changeQuickRedirect, true, 25457, new Class[]{
                LayoutInflater.class
        }, PayDigitalRmbChooseItemViewBinding.class);
        if (result.isSupported) {
            return (PayDigitalRmbChooseItemViewBinding) result.result;
        }
        // Continues to the two-argument overload, which inflates with no parent and attachToRoot
        // false, so the caller must attach the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayDigitalRmbChooseItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PayDigitalRmbChooseItemViewBinding) inflateInternal(inflater, R.layout.pay_digital_rmb_choose_item_view, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating one; the same PatchProxy check
     * runs first.
     */
    public static PayDigitalRmbChooseItemViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                view
        }, null, changeQuickRedirect, true, 25458, new Class[]{
                View.class
        }, PayDigitalRmbChooseItemViewBinding.class);
        if (result.isSupported) {
            return (PayDigitalRmbChooseItemViewBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayDigitalRmbChooseItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the component first and the layout id last so the library can pick the binding
        // for this layout; the result is cast to this type.
        return (PayDigitalRmbChooseItemViewBinding) bind(component, view, R.layout.pay_digital_rmb_choose_item_view);
    }
}

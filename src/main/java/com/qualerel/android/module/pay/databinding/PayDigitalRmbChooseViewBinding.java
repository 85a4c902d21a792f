/*
 * Declares the binding type for the pay_digital_rmb_choose_view layout, whose single exposed view
 * is a RecyclerView. The public inflate and bind factories each check PatchProxy first and return
 * its result when isSupported is set; otherwise they forward to a deprecated overload with
 * DataBindingUtil's default component. Those overloads call inflateInternal or
 * ViewDataBinding.bind with the layout resource and cast the result to this type.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayDigitalRmbChooseViewBinding extends ViewDataBinding {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Subclasses pass the RecyclerView they resolved; the first three arguments are handed to
     * ViewDataBinding unchanged.
     */
    public PayDigitalRmbChooseViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PayDigitalRmbChooseViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels in the argument array as a Byte of 1 or 0, while the Class array
        // declares Boolean.TYPE for that slot.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)
        }, null, changeQuickRedirect, true, 25460, new Class[]{
                LayoutInflater.class, ViewGroup.class, Boolean.TYPE
        }, PayDigitalRmbChooseViewBinding.class);
        if (result.isSupported) {
            return (PayDigitalRmbChooseViewBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayDigitalRmbChooseViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout resource resolving to a PayDigitalRmbChooseViewBinding
        // subclass.
        return (PayDigitalRmbChooseViewBinding) inflateInternal(inflater, R.layout.pay_digital_rmb_choose_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayDigitalRmbChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                inflater
        }, null, changeQuickRedirect, true, 25461, new Class[]{
                LayoutInflater.class
        }, PayDigitalRmbChooseViewBinding.class);
        if (result.isSupported) {
            return (PayDigitalRmbChooseViewBinding) result.result;
        }
        // Forwards to the two-argument overload, which inflates with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayDigitalRmbChooseViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PayDigitalRmbChooseViewBinding) inflateInternal(inflater, R.layout.pay_digital_rmb_choose_view, null, false, component);
    }

    public static PayDigitalRmbChooseViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                view
        }, null, changeQuickRedirect, true, 25462, new Class[]{
                View.class
        }, PayDigitalRmbChooseViewBinding.class);
        if (result.isSupported) {
            return (PayDigitalRmbChooseViewBinding) result.result;
        }
        // Wraps an existing view instead of inflating a new one, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayDigitalRmbChooseViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the library can build the binding for this layout; the cast
        // assumes it is this type.
        return (PayDigitalRmbChooseViewBinding) bind(component, view, R.layout.pay_digital_rmb_choose_view);
    }
}

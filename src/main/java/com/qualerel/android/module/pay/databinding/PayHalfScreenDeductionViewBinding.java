/*
 * Declares the typed binding for the pay_half_screen_deduction_view layout, which holds a title
 * text, a line view, a RecyclerView and their ConstraintLayout root, each exposed as a public
 * final field. The static inflate and bind overloads first ask PatchProxy whether a patched result
 * replaces them. If not, the short overloads forward to the deprecated ones with DataBindingUtil's
 * default component, and those pass the layout id to ViewDataBinding, which builds the concrete
 * subclass.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayHalfScreenDeductionViewBinding extends ViewDataBinding {
    /**
     * Handed to every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final View lineView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView virtualRecyclerView;

    /**
     * Only stores the views it is given. The subclass supplies them after locating them in the
     * inflated tree, and localFieldCount goes to ViewDataBinding unchanged.
     */
    public PayHalfScreenDeductionViewBinding(Object bindingComponent, View root, int localFieldCount, View lineView, ConstraintLayout rootLayout, TextView titleView, RecyclerView virtualRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.lineView = lineView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.virtualRecyclerView = virtualRecyclerView;
    }

    @NonNull
    public static PayHalfScreenDeductionViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The receiver is null and the static flag is true because the caller is a static method;
        // the Class array mirrors the argument types.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 25469, new Class[]{LayoutInflater.class}, PayHalfScreenDeductionViewBinding.class);
        return proxy.isSupported ? (PayHalfScreenDeductionViewBinding) proxy.result : inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayHalfScreenDeductionViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot travels in the argument array as a Byte of 1 or 0, while the declared type
        // stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25468, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayHalfScreenDeductionViewBinding.class);
        return proxy.isSupported ? (PayHalfScreenDeductionViewBinding) proxy.result : inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenDeductionViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (PayHalfScreenDeductionViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pay_half_screen_deduction_view, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenDeductionViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With no parent and no attach, the returned root is left for the caller to add to a
        // container.
        return (PayHalfScreenDeductionViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pay_half_screen_deduction_view, null, false, component);
    }

    public static PayHalfScreenDeductionViewBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25470, new Class[]{View.class}, PayHalfScreenDeductionViewBinding.class);
        // Without a patch, this binds an already inflated view using the default component.
        return proxy.isSupported ? (PayHalfScreenDeductionViewBinding) proxy.result : bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayHalfScreenDeductionViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (PayHalfScreenDeductionViewBinding) ViewDataBinding.bind(component, view, R.layout.pay_half_screen_deduction_view);
    }
}

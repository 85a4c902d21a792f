/*
 * Declares the binding type for the pay_half_screen_activity layout and exposes eight of its views
 * as public final fields: a MotionLayout, two ImageFilterViews, a PayMainPageView, two
 * BottomPopupView containers, a plain View and an EnableFrameLayout. The constructor only assigns
 * those references after passing the component, root and local field count to ViewDataBinding.
 * Each public inflate or bind call first asks PatchProxy and returns its result when isSupported
 * is set; otherwise it supplies DataBindingUtil's default component to a deprecated overload that
 * inflates or binds R.layout.pay_half_screen_activity and casts the binding to this type.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.halfscreenpay.PayMainPageView;
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BottomPopupView;
import com.qualerel.android.module.pay.halfscreenpay.widget.EnableFrameLayout;

public abstract class PayHalfScreenActivityBinding extends ViewDataBinding {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final ImageFilterView firstFloorView;
    @NonNull
    public final PayMainPageView mainPageView;
    @NonNull
    public final MotionLayout motionLayout;
    /**
     * In the implementation this comes from slot 0 of the mapped views, the layout's root view.
     */
    @NonNull
    public final EnableFrameLayout rootLayout;
    @NonNull
    public final BottomPopupView secondFloorContainer;
    @NonNull
    public final ImageFilterView secondFloorView;
    @NonNull
    public final BottomPopupView thirdFloorContainer;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View thirdFloorView;

    /**
     * Parameters arrive in field order, not in the order of the mapped indexes; the implementation
     * reorders the bindings array to match.
     */
    public PayHalfScreenActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageFilterView firstFloorView
        , PayMainPageView mainPageView
        , MotionLayout motionLayout
        , EnableFrameLayout rootLayout
        , BottomPopupView secondFloorContainer
        , ImageFilterView secondFloorView
        , BottomPopupView thirdFloorContainer
        , View thirdFloorView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstFloorView = firstFloorView;
        this.mainPageView = mainPageView;
        this.motionLayout = motionLayout;
        this.rootLayout = rootLayout;
        this.secondFloorContainer = secondFloorContainer;
        this.secondFloorView = secondFloorView;
        this.thirdFloorContainer = thirdFloorContainer;
        this.thirdFloorView = thirdFloorView;
    }

    @NonNull
    public static PayHalfScreenActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed into the argument array as a Byte, 1 for true and 0 for false,
        // with Boolean.TYPE declared in the matching Class array slot.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)
        }, null, changeQuickRedirect, true, 25464, new Class[]{
                LayoutInflater.class, ViewGroup.class, Boolean.TYPE
        }, PayHalfScreenActivityBinding.class);
        if (result.isSupported) {
            return (PayHalfScreenActivityBinding) result.result;
        }
        // Reached only when PatchProxy does not report isSupported; continues to the four-argument
        // overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a ViewDataBinding; the cast relies on this layout resolving to a
        // PayHalfScreenActivityBinding subclass.
        return (PayHalfScreenActivityBinding) inflateInternal(inflater, R.layout.pay_half_screen_activity, root, attachToRoot, component);
    }

    @NonNull
    public static PayHalfScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                inflater
        }, null, changeQuickRedirect, true, 25465, new Class[]{
                LayoutInflater.class
        }, PayHalfScreenActivityBinding.class);
        if (result.isSupported) {
            return (PayHalfScreenActivityBinding) result.result;
        }
        // Continues to the overload that inflates with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PayHalfScreenActivityBinding) inflateInternal(inflater, R.layout.pay_half_screen_activity, null, false, component);
    }

    /**
     * Binds a view tree that is already inflated; no inflation happens on this path.
     */
    public static PayHalfScreenActivityBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                view
        }, null, changeQuickRedirect, true, 25466, new Class[]{
                View.class
        }, PayHalfScreenActivityBinding.class);
        if (result.isSupported) {
            return (PayHalfScreenActivityBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayHalfScreenActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The component goes first in ViewDataBinding.bind, with the layout id last, the reverse
        // of this method's own parameter order.
        return (PayHalfScreenActivityBinding) bind(component, view, R.layout.pay_half_screen_activity);
    }
}

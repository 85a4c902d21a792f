/*
 * Provides the typed data-binding entry points for the activity_order_center layout, which exposes
 * one FrameLayout as fragmentContainer. The inflate and bind overloads that take no component
 * first ask the Robust patch proxy whether a patch replaces them, and return the patch's result if
 * one does. Otherwise they add DataBindingUtil's default component and delegate to the overloads
 * that take a component. Those overloads pass R.layout.activity_order_center to ViewDataBinding's
 * inflateInternal or bind. The runtime then returns the binding subclass that it maps to that
 * layout.
 */
package com.qualerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.R;

public abstract class ActivityOrderCenterBinding extends ViewDataBinding {
    /**
     * Patch hook that the static methods read. Each proxied method passes it to PatchProxy.proxy
     * together with its own id, and its normal body runs only when the proxy reports the call as
     * unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * _localFieldCount sizes ViewDataBinding's tracking of observable fields; the Impl subclass
     * passes 0 because this layout observes nothing.
     */
    public ActivityOrderCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityOrderCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // When a patch claims this call, its result is cast and returned, and the
        // default-component path is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 18123, new Class[]{LayoutInflater.class}, ActivityOrderCenterBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityOrderCenterBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The boolean is boxed as a Byte (1 or 0) because the proxy takes an Object array, while
        // Boolean.TYPE in the class array records the real parameter type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18122, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityOrderCenterBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityOrderCenterBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOrderCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and binds
        // it through the given component.
        return ViewDataBinding.<ActivityOrderCenterBinding>inflateInternal(inflater, R.layout.activity_order_center, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityOrderCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the view is inflated without a parent's layout params and
        // returned unattached.
        return inflateInternal(inflater, R.layout.activity_order_center, null, false, component);
    }

    /**
     * Binds a view that was already inflated from activity_order_center instead of inflating a new
     * one.
     */
    public static ActivityOrderCenterBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 18124, new Class[]{View.class}, ActivityOrderCenterBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityOrderCenterBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from this layout id, because ViewDataBinding.bind
        // picks the binding class from that id.
        return (ActivityOrderCenterBinding) ViewDataBinding.bind(component, view, R.layout.activity_order_center);
    }
}

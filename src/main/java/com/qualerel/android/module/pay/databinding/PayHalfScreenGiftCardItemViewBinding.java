/*
 * Declares the typed binding for the pay_half_screen_gift_card_item_view layout, exposing a
 * divider, a LinearLayout, two TextViews and a SwitchCompat as public final fields. Each static
 * inflate or bind entry point first runs PatchProxy.proxy and returns its result when isSupported
 * is set. Otherwise the two-argument forms pass DataBindingUtil's default component to the
 * deprecated overloads, which inflate or bind by layout id through ViewDataBinding.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayHalfScreenGiftCardItemViewBinding extends ViewDataBinding {
    /**
     * Shared by all PatchProxy.proxy calls in the static methods; it is not written anywhere in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout giftCardLayout;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final SwitchCompat switchCompat;
    @NonNull
    public final TextView title;

    /**
     * The subclass finds these views in the inflated tree and passes them here. Because the fields
     * are final, they hold the same views for the binding's whole life.
     */
    public PayHalfScreenGiftCardItemViewBinding(Object bindingComponent, View root, int localFieldCount, View divider, LinearLayout giftCardLayout, TextView subTitle, SwitchCompat switchCompat, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.giftCardLayout = giftCardLayout;
        this.subTitle = subTitle;
        this.switchCompat = switchCompat;
        this.title = title;
    }

    @NonNull
    public static PayHalfScreenGiftCardItemViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Only layoutInflater is packed into the argument array, with its declared type, and the
        // call is flagged static with no receiver.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 25473, new Class[]{LayoutInflater.class}, PayHalfScreenGiftCardItemViewBinding.class);
        return proxy.isSupported ? (PayHalfScreenGiftCardItemViewBinding) proxy.result : inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayHalfScreenGiftCardItemViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, alongside its declared
        // Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 25472, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayHalfScreenGiftCardItemViewBinding.class);
        return proxy.isSupported ? (PayHalfScreenGiftCardItemViewBinding) proxy.result : inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenGiftCardItemViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With a non-null viewGroup and attachToRoot set to true, the inflated root is added to
        // that parent; the binding is returned either way.
        return (PayHalfScreenGiftCardItemViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pay_half_screen_gift_card_item_view, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenGiftCardItemViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (PayHalfScreenGiftCardItemViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pay_half_screen_gift_card_item_view, null, false, component);
    }

    public static PayHalfScreenGiftCardItemViewBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25474, new Class[]{View.class}, PayHalfScreenGiftCardItemViewBinding.class);
        // Wraps a view that was inflated elsewhere from this layout, using the default component
        // unless a patch answers.
        return proxy.isSupported ? (PayHalfScreenGiftCardItemViewBinding) proxy.result : bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayHalfScreenGiftCardItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so that ViewDataBinding can pick the binding class for it.
        return (PayHalfScreenGiftCardItemViewBinding) ViewDataBinding.bind(component, view, R.layout.pay_half_screen_gift_card_item_view);
    }
}

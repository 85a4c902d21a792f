/*
 * Declares the typed binding for the pay_half_screen_gift_card_pwd_view layout, exposing the
 * TextView forgetPwdView, a NumberInputView and a PasswordView. The static inflate and bind
 * methods consult PatchProxy first and return a patched result when one is supported. Otherwise
 * they fall through to the deprecated overloads with DataBindingUtil's default component, and
 * those pass the layout id to ViewDataBinding to create the concrete binding.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.halfscreenpay.widget.NumberInputView;
import com.qualerel.android.module.pay.halfscreenpay.widget.password.PasswordView;

public abstract class PayHalfScreenGiftCardPwdViewBinding extends ViewDataBinding {
    /**
     * Read by each PatchProxy.proxy call in this class; this class never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView forgetPwdView;
    @NonNull
    public final NumberInputView numberInputView;
    @NonNull
    public final PasswordView passwordView;

    /**
     * The views arrive already located by the subclass, so no lookup happens here.
     */
    public PayHalfScreenGiftCardPwdViewBinding(Object bindingComponent, View root, int localFieldCount, TextView forgetPwdView, NumberInputView numberInputView, PasswordView passwordView) {
        super(bindingComponent, root, localFieldCount);
        this.forgetPwdView = forgetPwdView;
        this.numberInputView = numberInputView;
        this.passwordView = passwordView;
    }

    @NonNull
    public static PayHalfScreenGiftCardPwdViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // There is no receiver and the static flag is set, since inflate is static; the Class
        // array lists LayoutInflater to match the single argument.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 25477, new Class[]{LayoutInflater.class}, PayHalfScreenGiftCardPwdViewBinding.class);
        return proxy.isSupported ? (PayHalfScreenGiftCardPwdViewBinding) proxy.result : inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayHalfScreenGiftCardPwdViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot is encoded as a Byte of 1 or 0 in the argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 25476, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayHalfScreenGiftCardPwdViewBinding.class);
        return proxy.isSupported ? (PayHalfScreenGiftCardPwdViewBinding) proxy.result : inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenGiftCardPwdViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding, not the view. With attachToRoot set to true, the root is also added
        // to viewGroup.
        return (PayHalfScreenGiftCardPwdViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pay_half_screen_gift_card_pwd_view, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayHalfScreenGiftCardPwdViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Equivalent to the four-argument form with a null parent and attachToRoot set to false.
        return (PayHalfScreenGiftCardPwdViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pay_half_screen_gift_card_pwd_view, null, false, component);
    }

    public static PayHalfScreenGiftCardPwdViewBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25478, new Class[]{View.class}, PayHalfScreenGiftCardPwdViewBinding.class);
        // Falls back to binding an existing view with the default component.
        return proxy.isSupported ? (PayHalfScreenGiftCardPwdViewBinding) proxy.result : bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayHalfScreenGiftCardPwdViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id so that the view is bound as this layout.
        return (PayHalfScreenGiftCardPwdViewBinding) ViewDataBinding.bind(component, view, R.layout.pay_half_screen_gift_card_pwd_view);
    }
}

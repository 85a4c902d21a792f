/*
 * Declares the binding type for the second step of the bank card flow. It holds four public
 * handles: the amount text, the submit button and two nested bindings for the included info and
 * agreement layouts. Static factories inflate or bind pay_bank_card_bind_step_two_activity. The
 * non-deprecated overloads first let the patch proxy return a result, and otherwise fall through
 * to the deprecated overloads with DataBindingUtil's default component. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the concrete subclass fills the
 * fields through the constructor.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayBankCardBindStepTwoActivityBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final TextView amountText;
    /**
     * Holds a nested binding for an included layout rather than a single view, so the agreement
     * views are reached through this object's own fields.
     */
    @NonNull
    public final PayBankCardCheckAgreementViewBinding bankCardCheckAgreementView;
    @NonNull
    public final PayBankCardCheckInfoViewBinding bankCardCheckInfoView;
    @NonNull
    public final Button submitBtn;

    /**
     * _localFieldCount is the number of observed local fields the base class tracks. The concrete
     * subclass passes 2, one for each included binding.
     */
    public PayBankCardBindStepTwoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountText
        , PayBankCardCheckAgreementViewBinding bankCardCheckAgreementView
        , PayBankCardCheckInfoViewBinding bankCardCheckInfoView
        , Button submitBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.bankCardCheckAgreementView = bankCardCheckAgreementView;
        this.bankCardCheckInfoView = bankCardCheckInfoView;
        this.submitBtn = submitBtn;
    }

    @NonNull
    public static PayBankCardBindStepTwoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // If the proxy reports the call as supported, its result is returned as-is. Otherwise the
        // call inflates with no parent and no attachment through the (inflater, component)
        // overload.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 25421, new Class[]{LayoutInflater.class}, PayBankCardBindStepTwoActivityBinding.class);
        if (patchProxyResult.isSupported) {
            return (PayBankCardBindStepTwoActivityBinding) patchProxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayBankCardBindStepTwoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits in the Object[]
        // argument list passed to the proxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25420, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayBankCardBindStepTwoActivityBinding.class);
        if (patchProxyResult.isSupported) {
            return (PayBankCardBindStepTwoActivityBinding) patchProxyResult.result;
        }
        // Uses the process-wide default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayBankCardBindStepTwoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout by resource id and attaches it to root only when attachToRoot is
        // true. The cast relies on this layout mapping to a subclass of this type.
        return (PayBankCardBindStepTwoActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_bank_card_bind_step_two_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayBankCardBindStepTwoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attachment; the one-argument inflate ends up here.
        return (PayBankCardBindStepTwoActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_bank_card_bind_step_two_activity, null, false, component);
    }

    public static PayBankCardBindStepTwoActivityBinding bind(@NonNull View view) {
        // Lets the patch proxy supply the binding first; otherwise binds with the default
        // component.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25422, new Class[]{View.class}, PayBankCardBindStepTwoActivityBinding.class);
        if (patchProxyResult.isSupported) {
            return (PayBankCardBindStepTwoActivityBinding) patchProxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayBankCardBindStepTwoActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout in its binding and casts the result to
        // this type.
        return (PayBankCardBindStepTwoActivityBinding) ViewDataBinding.bind(component, view, R.layout.pay_bank_card_bind_step_two_activity);
    }
}

/*
 * Declares the binding type for the agreement row. It exposes a checkbox, the row's LinearLayout
 * and a text view as public handles. Static factories inflate or bind
 * pay_bank_card_check_agreement_view. The non-deprecated overloads let the patch proxy supply a
 * result first, and otherwise delegate to the deprecated overloads with DataBindingUtil's default
 * component. Those overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind to
 * build the concrete binding. The step-two screen holds an instance of this type as a nested
 * binding for its included agreement layout.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayBankCardCheckAgreementViewBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final CheckBox bankCardAgreementCheckBox;
    /**
     * In the concrete binding this field is the layout's root view, held in slot 0.
     */
    @NonNull
    public final LinearLayout bankCardAgreementLayout;
    @NonNull
    public final TextView bankCardAgreementText;

    /**
     * Stores the three view handles. _localFieldCount is forwarded to the base class, and the
     * concrete subclass passes 0.
     */
    public PayBankCardCheckAgreementViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox bankCardAgreementCheckBox
        , LinearLayout bankCardAgreementLayout
        , TextView bankCardAgreementText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankCardAgreementCheckBox = bankCardAgreementCheckBox;
        this.bankCardAgreementLayout = bankCardAgreementLayout;
        this.bankCardAgreementText = bankCardAgreementText;
    }

    @NonNull
    public static PayBankCardCheckAgreementViewBinding inflate(@NonNull LayoutInflater inflater) {
        // If the proxy reports the call as supported, its result is returned as-is. Otherwise the
        // call inflates with no parent and without attaching.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 25429, new Class[]{LayoutInflater.class}, PayBankCardCheckAgreementViewBinding.class);
        if (patchProxyResult.isSupported) {
            return (PayBankCardCheckAgreementViewBinding) patchProxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayBankCardCheckAgreementViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits in the proxy's
        // Object[] argument list.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25428, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayBankCardCheckAgreementViewBinding.class);
        if (patchProxyResult.isSupported) {
            return (PayBankCardCheckAgreementViewBinding) patchProxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayBankCardCheckAgreementViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates by resource id, attaches to root only when attachToRoot is true, and casts the
        // result to this type.
        return (PayBankCardCheckAgreementViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_bank_card_check_agreement_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PayBankCardCheckAgreementViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attachment; the one-argument inflate ends up here.
        return (PayBankCardCheckAgreementViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_bank_card_check_agreement_view, null, false, component);
    }

    public static PayBankCardCheckAgreementViewBinding bind(@NonNull View view) {
        // Lets the patch proxy supply the binding first; otherwise binds with the default
        // component.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25430, new Class[]{View.class}, PayBankCardCheckAgreementViewBinding.class);
        if (patchProxyResult.isSupported) {
            return (PayBankCardCheckAgreementViewBinding) patchProxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayBankCardCheckAgreementViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from the agreement layout in its binding.
        return (PayBankCardCheckAgreementViewBinding) ViewDataBinding.bind(component, view, R.layout.pay_bank_card_check_agreement_view);
    }
}

/*
 * Gives typed access to the eight views of the pay password entry layout. An instance comes from
 * one of the inflate overloads or from bind. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. bind works on a view tree that was already
 * inflated from the same layout. The concrete subclass finds the views and fills the public final
 * fields through the protected constructor. The fields never change after that, so a holder may
 * keep them for as long as it keeps the binding.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.view.SimplePasswordView;

/**
 * Holds the views of paylib_password_verify_dialog: the pay password entry of the pay dialogs.
 */
public abstract class PaylibPasswordVerifyDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView amountTitleText;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView findPasswordButton;
    @NonNull
    public final ImageView helpButton;
    @NonNull
    public final SimplePasswordView simplePasswordView;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView tipsText;

    /**
     * Receives each view already found in the inflated tree, in the order the subclass reads them
     * from its bindings array. _localFieldCount is the number of observable fields the binding
     * tracks, and the subclass passes 0.
     */
    protected PaylibPasswordVerifyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountText
        , TextView amountTitleText
        , ImageView closeButton
        , TextView findPasswordButton
        , ImageView helpButton
        , SimplePasswordView simplePasswordView
        , TextView submitButton
        , TextView tipsText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.amountTitleText = amountTitleText;
        this.closeButton = closeButton;
        this.findPasswordButton = findPasswordButton;
        this.helpButton = helpButton;
        this.simplePasswordView = simplePasswordView;
        this.submitButton = submitButton;
        this.tipsText = tipsText;
    }

    /**
     * Uses the default binding component, so binding adapters set globally through DataBindingUtil
     * apply.
     */
    @NonNull
    public static PaylibPasswordVerifyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here. With a non-null root and attachToRoot false, root only
     * supplies layout params, as with LayoutInflater.inflate.
     */
    @NonNull
    @Deprecated
    public static PaylibPasswordVerifyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaylibPasswordVerifyDialogBinding>inflateInternal(inflater, R.layout.paylib_password_verify_dialog, root, attachToRoot, component);
    }

    /**
     * Same as a null root and false: the view comes back unattached and without parent layout
     * params, so the caller must add it to a dialog or parent itself.
     */
    @NonNull
    public static PaylibPasswordVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was inflated from paylib_password_verify_dialog. The root's layout tag
     * must match this layout id for ViewDataBinding to build this binding.
     */
    public static PaylibPasswordVerifyDialogBinding bind(@NonNull View view) {
        return ViewDataBinding.<PaylibPasswordVerifyDialogBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.paylib_password_verify_dialog);
    }
}

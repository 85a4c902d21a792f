/*
 * Gives typed access to the seven views of the SMS code entry layout, including the EditText where
 * the code is typed. An instance comes from the inflate overloads or from bind. The inflate
 * overloads pass this layout id, and the default binding component unless one is given, to
 * ViewDataBinding.inflateInternal. bind works on a view already inflated from the layout. The
 * protected constructor is the only place the public final fields are set, using views the
 * concrete subclass has already found.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of paylib_sms_verify_dialog: the SMS code entry of the pay dialogs.
 */
public abstract class PaylibSmsVerifyDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView mobileTipsView;
    @NonNull
    public final EditText inputCodeView;
    @NonNull
    public final TextView resendButton;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final TextView submitButton;

    /**
     * Parameter order must match the order in which the subclass passes its bindings slots.
     * Swapping two of the TextViews would still compile but would bind the wrong views.
     */
    protected PaylibSmsVerifyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , ImageView closeButton
        , TextView mobileTipsView
        , EditText inputCodeView
        , TextView resendButton
        , TextView errorView
        , TextView submitButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.mobileTipsView = mobileTipsView;
        this.inputCodeView = inputCodeView;
        this.resendButton = resendButton;
        this.errorView = errorView;
        this.submitButton = submitButton;
    }

    @NonNull
    public static PaylibSmsVerifyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaylibSmsVerifyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here. root supplies layout params even when attachToRoot is
        // false.
        return ViewDataBinding.<PaylibSmsVerifyDialogBinding>inflateInternal(inflater, R.layout.paylib_sms_verify_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static PaylibSmsVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Null root and false: the view comes back unattached.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PaylibSmsVerifyDialogBinding bind(@NonNull View view) {
        // Accepts only a view inflated from paylib_sms_verify_dialog, since its root tag tells
        // ViewDataBinding which binding to build.
        return ViewDataBinding.<PaylibSmsVerifyDialogBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.paylib_sms_verify_dialog);
    }
}

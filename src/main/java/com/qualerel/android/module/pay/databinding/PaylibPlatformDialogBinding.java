/*
 * Wraps the paylib_platform_dialog layout as a binding whose only reachable view is its root,
 * through getRoot. The inflate overloads and bind mirror those of the other pay dialog bindings.
 * Each resolves to ViewDataBinding.inflateInternal or bind with this layout id and, unless a
 * component is given, the default binding component.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the root of paylib_platform_dialog; nothing in the module looks up its views.
 */
public abstract class PaylibPlatformDialogBinding extends ViewDataBinding {


    /**
     * Declares no view fields, so a subclass only passes the component, root and field count
     * through.
     */
    protected PaylibPlatformDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PaylibPlatformDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaylibPlatformDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root still supplies the layout params.
        return ViewDataBinding.<PaylibPlatformDialogBinding>inflateInternal(inflater, R.layout.paylib_platform_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static PaylibPlatformDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached root that the caller must add to a window or parent.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PaylibPlatformDialogBinding bind(@NonNull View view) {
        return ViewDataBinding.<PaylibPlatformDialogBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.paylib_platform_dialog);
    }
}

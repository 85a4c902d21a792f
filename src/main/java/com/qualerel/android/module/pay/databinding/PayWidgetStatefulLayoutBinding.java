/*
 * Gives typed access to the four loading and error views of the stateful layout and provides the
 * static factories that build the binding. The inflate overloads route to the four-argument one,
 * which passes R.layout.pay_widget_stateful_layout to inflateInternal, and bind wraps a root that
 * was already inflated. A subclass passes loadErrorLayout, loadingAnimationView, loadingLayout and
 * loadingTextView to the protected constructor, which stores them in final fields. The views are
 * typed as a LoadErrLayout, a Lottie LottieAnimationView, a LinearLayout and a TextView, so
 * callers can use each one's own API directly.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.widget.load.error.LoadErrLayout;

/**
 * Holds the views of pay_widget_stateful_layout: the loading and error states that StatefulLayout shows over its content.
 */
public abstract class PayWidgetStatefulLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LoadErrLayout loadErrorLayout;
    @NonNull
    public final LottieAnimationView loadingAnimationView;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView loadingTextView;

    /**
     * Arguments are taken in the order error layout, animation, loading container, loading text.
     * Each has a different type, so a swap here would not compile.
     */
    protected PayWidgetStatefulLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LoadErrLayout loadErrorLayout
        , LottieAnimationView loadingAnimationView
        , LinearLayout loadingLayout
        , TextView loadingTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadErrorLayout = loadErrorLayout;
        this.loadingAnimationView = loadingAnimationView;
        this.loadingLayout = loadingLayout;
        this.loadingTextView = loadingTextView;
    }

    @NonNull
    public static PayWidgetStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayWidgetStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, so this call fixes the layout id.
        return ViewDataBinding.<PayWidgetStatefulLayoutBinding>inflateInternal(inflater, R.layout.pay_widget_stateful_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PayWidgetStatefulLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the returned view's layout_ attributes wait until the
        // caller adds it to a container.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayWidgetStatefulLayoutBinding bind(@NonNull View view) {
        // The view passed in must be the root of pay_widget_stateful_layout.
        return ViewDataBinding.<PayWidgetStatefulLayoutBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_widget_stateful_layout);
    }
}

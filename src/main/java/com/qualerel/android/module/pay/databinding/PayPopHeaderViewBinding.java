/*
 * Gives typed access to the four views of the pop header and provides the static factories that
 * build it. Each inflate overload ends in the four-argument one, which passes
 * R.layout.pay_pop_header_view to inflateInternal, while bind wraps a root that was already
 * inflated. A subclass passes the views to the protected constructor, which stores them in final
 * fields; callers can then set the texts, handle close, or add views into contentContainer.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_pop_header_view: a bottom pop: its title, subtitle, close button and content.
 */
public abstract class PayPopHeaderViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView close;
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * The argument order is title, subTitle, close, contentContainer. Swapping the two TextView
     * arguments would compile but would put the subtitle text in the title view.
     */
    protected PayPopHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , TextView subTitle
        , ImageView close
        , FrameLayout contentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subTitle = subTitle;
        this.close = close;
        this.contentContainer = contentContainer;
    }

    @NonNull
    public static PayPopHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayPopHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The only call that names the layout, so every inflate overload builds from it.
        return ViewDataBinding.<PayPopHeaderViewBinding>inflateInternal(inflater, R.layout.pay_pop_header_view, root, attachToRoot, component);
    }

    @NonNull
    public static PayPopHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the root's layout_ attributes are not applied
        // until the view is added somewhere.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PayPopHeaderViewBinding bind(@NonNull View view) {
        // Requires the root view of pay_pop_header_view.
        return ViewDataBinding.<PayPopHeaderViewBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_pop_header_view);
    }
}

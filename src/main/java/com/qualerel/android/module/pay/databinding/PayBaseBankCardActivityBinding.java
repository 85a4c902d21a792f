/*
 * Exposes the frame shared by the bank card activities: an AppBarLayout holding a
 * CollapsingToolbarLayout and a Toolbar, plus a NestedScrollView content container. The factories
 * inflate R.layout.pay_base_bank_card_activity or wrap an inflated root, all through
 * ViewDataBinding. The protected constructor stores the four views a subclass passes in.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualerel.android.module.pay.R;

/**
 * Holds the views of pay_base_bank_card_activity: the collapsing title bar of the bank card pages and the
 * container that each page's own layout goes into.
 */
public abstract class PayBaseBankCardActivityBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * A NestedScrollView can host only one direct child, so a page added here should be one view
     * or one container of several.
     */
    @NonNull
    public final NestedScrollView contentContainer;
    /**
     * The binding does not install this Toolbar as the action bar. An activity that wants its menu
     * or title handling must do so itself.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The four parameters have four unrelated types, so passing them in the wrong order fails to
     * compile instead of binding the wrong view.
     */
    protected PayBaseBankCardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , CollapsingToolbarLayout collapsingToolbar
        , NestedScrollView contentContainer
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.contentContainer = contentContainer;
        this.toolbar = toolbar;
    }

    /**
     * Passing the activity's content parent with false only borrows its layout parameters and does
     * not attach the view.
     */
    @NonNull
    public static PayBaseBankCardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PayBaseBankCardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PayBaseBankCardActivityBinding>inflateInternal(inflater, R.layout.pay_base_bank_card_activity, root, attachToRoot, component);
    }

    /**
     * The returned root is unattached, so setContentView or addView must attach it.
     */
    @NonNull
    public static PayBaseBankCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a root already inflated from this layout rather than inflating a new one.
     */
    public static PayBaseBankCardActivityBinding bind(@NonNull View view) {
        return ViewDataBinding.<PayBaseBankCardActivityBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pay_base_bank_card_activity);
    }
}

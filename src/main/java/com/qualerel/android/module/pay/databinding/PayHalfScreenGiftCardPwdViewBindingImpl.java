/*
 * Concrete binding for the gift card password layout. A single mapBindings pass fills a four-slot
 * array; its root ConstraintLayout is kept privately and its other slots become the parent's three
 * view fields. The dirty-flag methods only track whether a rebind is pending, and because there
 * are no variables, executing bindings writes nothing to the views.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.halfscreenpay.widget.NumberInputView;
import com.qualerel.android.module.pay.halfscreenpay.widget.password.PasswordView;

public class PayHalfScreenGiftCardPwdViewBindingImpl extends PayHalfScreenGiftCardPwdViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Holds -1 at creation, 1 after invalidateAll and 0 after executeBindings; hasPendingBindings
     * is true for any nonzero value.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // passwordView takes slot 1, forgetPwdView slot 2 and numberInputView slot 3; slot 0 is
        // reserved for the root.
        viewIdMap.put(R.id.passwordView, 1);
        viewIdMap.put(R.id.forgetPwdView, 2);
        viewIdMap.put(R.id.numberInputView, 3);
    }

    public PayHalfScreenGiftCardPwdViewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private PayHalfScreenGiftCardPwdViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The slots are read in the parent's parameter order, so bindings[2] comes first as the
        // TextView and bindings[1] last as the PasswordView.
        super(dataBindingComponent, view, 0, (TextView) bindings[2], (NumberInputView) bindings[3], (PasswordView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs after the fields and root tag are set. It marks the binding dirty and, unless a
        // patch intercepts, calls requestRebind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (localFieldCount is 0), so no change is ever handled.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

/*
 * Concrete binding for the gift card item layout. The constructor resolves the five mapped views
 * and the LinearLayout root in one mapBindings pass, keeps the root in a private field, and marks
 * everything dirty. Because there are no variables or observable fields, executeBindings only
 * clears the dirty flag, and onFieldChange and setVariable do nothing with their arguments.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PayHalfScreenGiftCardItemViewBindingImpl extends PayHalfScreenGiftCardItemViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1, and 0 after executeBindings;
     * hasPendingBindings checks this value.
     */
    private long dirtyFlags = -1;
    /**
     * Separate from the parent's giftCardLayout: this is the tree's root at slot 0, not the view
     * with id giftCardLayout at slot 2.
     */
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.divider, 1);
        viewIdMap.put(R.id.giftCardLayout, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.subTitle, 4);
        viewIdMap.put(R.id.switchCompat, 5);
    }

    public PayHalfScreenGiftCardItemViewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Six slots: the root plus the five ids in viewIdMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, includedLayouts, viewIdMap));
    }

    private PayHalfScreenGiftCardItemViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order, so subTitle comes
        // from slot 4 and title from slot 3.
        super(dataBindingComponent, view, 0, (View) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[4], (SwitchCompat) bindings[5], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and ignores the value.
        return true;
    }
}

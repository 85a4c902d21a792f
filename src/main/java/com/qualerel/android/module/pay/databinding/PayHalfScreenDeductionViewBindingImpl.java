/*
 * Concrete binding for the deduction layout. The constructor locates the four views once through
 * mapBindings and hands them to the parent. The dirty-flag methods satisfy ViewDataBinding even
 * though the layout has no variables or observed fields, so executing bindings only clears the
 * flag.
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
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PayHalfScreenDeductionViewBindingImpl extends PayHalfScreenDeductionViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so that bindings count as pending; invalidateAll then sets it to 1 and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        // The slot numbers index the array that mapBindings returns, and slot 0 is the root. For
        // example, titleView lands in bindings[1] and is passed on as a TextView.
        viewIdMap.put(R.id.titleView, 1);
        viewIdMap.put(R.id.lineView, 2);
        viewIdMap.put(R.id.virtualRecyclerView, 3);
    }

    public PayHalfScreenDeductionViewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 4 is the array size: the root plus the three mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private PayHalfScreenDeductionViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The slot order here must match viewIdMap. lineView is bindings[2], and the root
        // ConstraintLayout at bindings[0] becomes rootLayout.
        super(dataBindingComponent, view, 0, (View) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[1], (RecyclerView) bindings[3]);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be found from the view.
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
        // A patched implementation replaces the whole method, which skips both the flag update and
        // requestRebind.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25471, new Class[0], Void.TYPE).isSupported) {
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
        return true;
    }
}

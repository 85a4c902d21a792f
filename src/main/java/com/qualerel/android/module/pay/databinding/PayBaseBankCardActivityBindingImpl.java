/*
 * Binds a layout whose root is a CoordinatorLayout: a static table maps four view ids to slots in
 * an array filled by mapBindings, the private constructor hands slots 1 to 4 to the superclass and
 * keeps slot 0, the root, for itself. The layout has no variables, so the dirty flag only tracks
 * whether a rebind is queued: the constructor's invalidateAll sets it and executeBindings clears
 * it.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PayBaseBankCardActivityBindingImpl extends PayBaseBankCardActivityBinding {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        // Maps each view id to its index in the bindings array; for example R.id.toolbar maps to
        // 3, so bindings[3] is the Toolbar passed to the superclass. Index 0 is not listed because
        // it holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs;
     * 1 means a rebind is queued and 0 means bindings are current.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    public PayBaseBankCardActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the array to the root plus the four ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }
    private PayBaseBankCardActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag once it has been mapped, before setRootTag records this binding on
        // the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues a rebind so executeBindings runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the PatchProxy result reports isSupported, the method returns at once, leaving the
        // dirty flag and the rebind request untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes to mDirtyFlags happen under this object's lock so hasPendingBindings and
        // executeBindings read a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are stored; every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running bindings only clears the flag,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}

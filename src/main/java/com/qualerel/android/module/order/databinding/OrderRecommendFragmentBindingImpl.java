/*
 * Keeps the FrameLayout root of R.layout.order_recommend_fragment and a single dirty bit.
 * mapBindings is asked for one slot, the root at index 0, because sIncludes and sViewsWithIds are
 * null. The private constructor stores that root, tags it and invalidates. A rebind then runs
 * executeBindings, which has nothing to set and only clears the bit.
 */
package com.qualerel.android.module.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The layout declares no variables: binding only keeps its views and clears the dirty flag.
 */
public class OrderRecommendFragmentBindingImpl extends OrderRecommendFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;

    public OrderRecommendFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private OrderRecommendFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps reads and writes of the 64-bit flag whole, which Java does not promise
        // for a plain long.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled, ignoring the value, since the layout
        // declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones at construction, overwritten by the constructor's invalidateAll to 1.
     * hasPendingBindings stays true until executeBindings sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

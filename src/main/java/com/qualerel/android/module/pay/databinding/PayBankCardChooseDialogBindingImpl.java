/*
 * Finds the RecyclerView with one walk of the view tree and keeps the FrameLayout root at slot 0.
 * It runs the same dirty-flag cycle as the other bindings with nothing to bind: flags start all
 * set, construction resets them to one bit and schedules a pass, and executeBindings clears them.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/** Binds PayBankCardChooseDialogBinding by its view ids; the layout declares no variables. */
public class PayBankCardChooseDialogBindingImpl extends PayBankCardChooseDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the RecyclerView and slot 0 is the root, hence the array size of 2 in
        // mapBindings.
        sViewsWithIds.put(R.id.rvBankCard, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits stay set until the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public PayBankCardChooseDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PayBankCardChooseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // The layout's root must be a FrameLayout, or this cast throws when the binding is
        // created.
        this.mboundView0 = (FrameLayout) bindings[0];
        // The plain tag is cleared once mapping is done, before setRootTag ties the binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Accepts any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags change. The RecyclerView is left for the caller to configure.
            mDirtyFlags = 0;
        }
    }
}

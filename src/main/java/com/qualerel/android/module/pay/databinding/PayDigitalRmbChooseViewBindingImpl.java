/*
 * Maps the choose view layout into a two-slot array, handing the RecyclerView in slot 1 to the
 * superclass and keeping the root FrameLayout from slot 0. Its state is a single dirty flag: set
 * to 1 by invalidateAll in the constructor, cleared to 0 by executeBindings, and read by
 * hasPendingBindings.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PayDigitalRmbChooseViewBindingImpl extends PayDigitalRmbChooseViewBinding {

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
        sViewsWithIds = new SparseIntArray();
        // R.id.recyclerView maps to index 1, which the constructor casts to RecyclerView; index 0
        // holds the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    /**
     * Initialised to -1L so every bit is set and the binding reports pending bindings until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout frameLayout;

    public PayDigitalRmbChooseViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 2 covers the root and the one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }
    private PayDigitalRmbChooseViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag links the root view to this binding.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // An isSupported result from PatchProxy ends the method before the flag write or rebind
        // request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
        // Nothing is stored, and true is returned for any id.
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
            // No expressions exist, so executing bindings only clears the flag.
            mDirtyFlags = 0;
        }
    }
}

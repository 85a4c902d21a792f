/*
 * Resolves the item layout's views by id into a three-slot array, giving the ImageView and
 * TextView to the superclass and keeping the root LinearLayout from slot 0. With no variables or
 * observable fields, the dirty flag is its only state: the constructor's invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PayDigitalRmbChooseItemViewBindingImpl extends PayDigitalRmbChooseItemViewBinding {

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
        // R.id.bankIcon goes to index 1 and R.id.title to index 2, matching the casts of
        // bindings[1] and bindings[2] in the constructor.
        sViewsWithIds.put(R.id.bankIcon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    /**
     * -1L sets every bit, so the binding reads as pending from construction on.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout linearLayout;

    public PayDigitalRmbChooseItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private PayDigitalRmbChooseItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared before setRootTag attaches this binding to the root view.
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Returns early when PatchProxy reports isSupported, skipping both the flag write and
        // requestRebind.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind queues executeBindings rather than running it here.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

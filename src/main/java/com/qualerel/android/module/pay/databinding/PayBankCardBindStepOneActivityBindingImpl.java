/*
 * Binds the first step of the bank card flow to its inflated layout. The public constructor maps
 * the view tree into an eight-slot array. It passes slots 1 to 7 to the parent binding's view
 * fields and keeps slot 0 as the root ConstraintLayout. The binding has no variables and observes
 * no fields, so mDirtyFlags is its only state: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it, so hasPendingBindings turns false after the first rebind.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;
import com.qualerel.widget.edittext.DivisionEditText;

public class PayBankCardBindStepOneActivityBindingImpl extends PayBankCardBindStepOneActivityBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. These slots must match the casts in
        // the private constructor; for example nextStepBtn sits in slot 7 and is cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amountText, 1);
        sViewsWithIds.put(R.id.bankCardTitle, 2);
        sViewsWithIds.put(R.id.bankCardEditText, 3);
        sViewsWithIds.put(R.id.bankCardClear, 4);
        sViewsWithIds.put(R.id.bankCardScanImage, 5);
        sViewsWithIds.put(R.id.lineView, 6);
        sViewsWithIds.put(R.id.nextStepBtn, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public PayBankCardBindStepOneActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 8 slots: the root at 0 plus the seven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PayBankCardBindStepOneActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no local fields, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (DivisionEditText) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (View) bindings[6]
            , (Button) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout before setRootTag records this binding against the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When the patch proxy reports the call as supported, it has handled the call, and both
        // the dirty flag and the rebind request are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // The code only tests this value against zero, so any single bit marks the binding
                // as pending.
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
        boolean variableSet = true;
            // No variables are declared, so nothing is stored and every variable id is answered
            // with true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no bound expressions, so executing the bindings only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the credit card check layout by mapping its eleven ids to slots 1 to 11 and the
 * LinearLayout root to slot 0, then hands the cast views to the parent constructor. No expressions
 * are bound, so the dirty flag only records that a pass is due. Construction and invalidateAll set
 * it and schedule a pass, executeBindings clears it, and hasPendingBindings reads it under the
 * same lock.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;

/** Binds PayBankCardCreditCheckActivityBinding by its view ids; the layout declares no variables. */
public class PayBankCardCreditCheckActivityBindingImpl extends PayBankCardCreditCheckActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value in this table is a position in the bindings array. Eleven ids plus the root
        // make the size of 12 passed to mapBindings.
        sViewsWithIds.put(R.id.payAmountText, 1);
        sViewsWithIds.put(R.id.bankIconImage, 2);
        sViewsWithIds.put(R.id.cardTypeText, 3);
        sViewsWithIds.put(R.id.bankNameText, 4);
        sViewsWithIds.put(R.id.cardNoText, 5);
        sViewsWithIds.put(R.id.mobileText, 6);
        sViewsWithIds.put(R.id.cvv2HelpIcon, 7);
        sViewsWithIds.put(R.id.bankCardCVV2Edit, 8);
        sViewsWithIds.put(R.id.expireDateHelpIcon, 9);
        sViewsWithIds.put(R.id.expireDateText, 10);
        sViewsWithIds.put(R.id.submitButton, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PayBankCardCreditCheckActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must stay one more than the highest slot in sViewsWithIds, because the constructor
        // reads indexes up to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PayBankCardCreditCheckActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 is cast to Button, so any other view type under R.id.submitButton throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (EditText) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (Button) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks a pending pass.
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
        // Ignores the call and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock ends the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Implements the check-info binding by walking the inflated view tree once, mapping each id in a
 * table to a slot in an array, and casting the slots into the parent's fields. The layout has no
 * bound expressions, so the dirty flag only records whether a binding pass is pending.
 * Construction sets it, requestRebind schedules executeBindings, and that pass simply clears it.
 * All reads and writes of the flag are synchronized on the binding.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;
import com.qualerel.widget.edittext.AutoClearEditText;

/** Binds PayBankCardCheckInfoViewBinding by its view ids; the layout declares no variables. */
public class PayBankCardCheckInfoViewBindingImpl extends PayBankCardCheckInfoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are the array indexes read in the private constructor. Slot 0 is kept for
        // the root view, so 18 ids plus the root give the array size of 19 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bankCardInfoLayout, 1);
        sViewsWithIds.put(R.id.bankCardInfoIcon, 2);
        sViewsWithIds.put(R.id.bankCardName, 3);
        sViewsWithIds.put(R.id.bankCardType, 4);
        sViewsWithIds.put(R.id.bankCardNo, 5);
        sViewsWithIds.put(R.id.bankCardHolderLayout, 6);
        sViewsWithIds.put(R.id.bankCardHolderText, 7);
        sViewsWithIds.put(R.id.bankCardHolderEdit, 8);
        sViewsWithIds.put(R.id.bankCardIdLayout, 9);
        sViewsWithIds.put(R.id.bankCardIdEdit, 10);
        sViewsWithIds.put(R.id.bankCardCVV2Layout, 11);
        sViewsWithIds.put(R.id.bankCardCVV2Edit, 12);
        sViewsWithIds.put(R.id.bankCardCVV2Helper, 13);
        sViewsWithIds.put(R.id.bankCardExpirationDateLayout, 14);
        sViewsWithIds.put(R.id.bankCardExpirationDateText, 15);
        sViewsWithIds.put(R.id.bankCardExpirationDateHelper, 16);
        sViewsWithIds.put(R.id.bankCardPhoneLayout, 17);
        sViewsWithIds.put(R.id.bankCardPhoneEdit, 18);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1L sets every bit, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PayBankCardCheckInfoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array of 19 entries: index 0 for the root and 1 to 18 for
        // the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PayBankCardCheckInfoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 because nothing is observed. Each cast throws
        // ClassCastException if the view under that id in the layout is of another type.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (AutoClearEditText) bindings[8]
            , (LinearLayout) bindings[9]
            , (AutoClearEditText) bindings[10]
            , (LinearLayout) bindings[11]
            , (EditText) bindings[12]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[17]
            , (AutoClearEditText) bindings[18]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings has already read. setRootTag then
        // attaches this binding to the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one pending pass right away, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is ever set, since there is nothing else to track. The lock keeps this write
        // consistent with hasPendingBindings and executeBindings on other threads.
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

    /**
     * No variables exist, so the id and value are ignored and true is returned for every call.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound. Clearing the flags is the whole pass, and it makes hasPendingBindings
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

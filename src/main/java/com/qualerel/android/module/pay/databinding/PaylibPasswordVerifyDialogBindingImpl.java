/*
 * Finds the views of the password layout and hands them to the abstract binding. The public
 * constructor calls mapBindings, which walks the root's tree into an array of 9 slots. The root
 * goes at index 0, and each view whose id is a key of sViewsWithIds goes at that key's value. The
 * private constructor then casts each slot to its field type. The layout has no variables, so the
 * dirty-flag cycle only sets and clears one bit and never writes to a view.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.view.SimplePasswordView;

/** Binds PaylibPasswordVerifyDialogBinding by its view ids; the layout declares no variables. */
public class PaylibPasswordVerifyDialogBindingImpl extends PaylibPasswordVerifyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slots of the bindings array. Each value must match the
        // index the private constructor reads for that field, or a cast fails or the wrong view
        // lands in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amountText, 1);
        sViewsWithIds.put(R.id.amountTitleText, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.findPasswordButton, 4);
        sViewsWithIds.put(R.id.helpButton, 5);
        sViewsWithIds.put(R.id.simplePasswordView, 6);
        sViewsWithIds.put(R.id.submitButton, 7);
        sViewsWithIds.put(R.id.tipsText, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    public PaylibPasswordVerifyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: slot 0 for the root plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PaylibPasswordVerifyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (SimplePasswordView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag the inflater left on the root. setRootTag then stores this binding
        // on the root so that DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings runs once.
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
        // Reports any variable as set and stores nothing, since the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (field count 0), so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because there is no expression to write to a view.
            mDirtyFlags = 0;
        }
    }
}

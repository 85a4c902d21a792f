/*
 * Finds the seven views of the SMS code layout and passes them to the abstract binding.
 * mapBindings fills an array of 8 slots: index 0 is the root LinearLayout and indices 1 to 7 hold
 * the views whose ids are in sViewsWithIds. The binding holds no variables and tracks no
 * observable fields. Its one dirty bit is set by invalidateAll and cleared by executeBindings, and
 * no view is touched.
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

/** Binds PaylibSmsVerifyDialogBinding by its view ids; the layout declares no variables. */
public class PaylibSmsVerifyDialogBindingImpl extends PaylibSmsVerifyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the slot the private constructor reads. inputCodeView is slot 4, and the
        // layout must keep it an EditText for the cast to hold.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.mobileTipsView, 3);
        sViewsWithIds.put(R.id.inputCodeView, 4);
        sViewsWithIds.put(R.id.resendButton, 5);
        sViewsWithIds.put(R.id.errorView, 6);
        sViewsWithIds.put(R.id.submitButton, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set at first, so the binding is pending before invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    public PaylibSmsVerifyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root's slot plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PaylibSmsVerifyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Swaps the root's layout tag for the binding tag that setRootTag stores next.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the binding library instead of running it now.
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
        // Accepts any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; there is nothing to write to a view.
            mDirtyFlags = 0;
        }
    }
}

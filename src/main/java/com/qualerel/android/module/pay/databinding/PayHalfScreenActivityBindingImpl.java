/*
 * Resolves the half-screen layout's views into an eight-slot array and passes them to the
 * superclass in its field order, so slot 0, the root, becomes rootLayout rather than a field of
 * this class. No variables or observables exist, so the only state is the dirty flag:
 * invalidateAll in the constructor sets it to 1, executeBindings clears it, and hasPendingBindings
 * tests it.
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

public class PayHalfScreenActivityBindingImpl extends PayHalfScreenActivityBinding {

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
        // Seven ids map to indexes 1 to 7, leaving index 0 for the root. For example
        // R.id.secondFloorContainer maps to 5, and bindings[5] becomes the fifth constructor
        // argument, secondFloorContainer.
        sViewsWithIds.put(R.id.motionLayout, 1);
        sViewsWithIds.put(R.id.firstFloorView, 2);
        sViewsWithIds.put(R.id.mainPageView, 3);
        sViewsWithIds.put(R.id.secondFloorView, 4);
        sViewsWithIds.put(R.id.secondFloorContainer, 5);
        sViewsWithIds.put(R.id.thirdFloorView, 6);
        sViewsWithIds.put(R.id.thirdFloorContainer, 7);
    }
    /**
     * -1L sets every bit, so the binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public PayHalfScreenActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    private PayHalfScreenActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the index order: motionLayout is
        // index 1 but the third argument, and rootLayout is index 0 but the fourth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (com.qualerel.android.module.pay.halfscreenpay.PayMainPageView) bindings[3]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (com.qualerel.android.module.pay.halfscreenpay.widget.EnableFrameLayout) bindings[0]
            , (com.qualerel.android.module.pay.halfscreenpay.bottompop.BottomPopupView) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (com.qualerel.android.module.pay.halfscreenpay.bottompop.BottomPopupView) bindings[7]
            , (android.view.View) bindings[6]
            );
        // rootLayout is only assigned inside the superclass constructor, so this tag clear has to
        // come after super returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When PatchProxy reports isSupported, the method returns before the dirty flag is set or
        // a rebind is requested.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25467, new Class[0], Void.TYPE).isSupported) {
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
        // No variables exist to store; true is returned for any id.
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
            // Clearing the flag is all a rebind does here, since the layout has no binding
            // expressions.
            mDirtyFlags = 0;
        }
    }
}

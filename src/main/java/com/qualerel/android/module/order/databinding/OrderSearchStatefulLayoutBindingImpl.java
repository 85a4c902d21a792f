/*
 * Finds the parent's four views in one walk of the view tree. The static table gives each id a
 * slot from 1 to 4, and mapBindings gets 5 slots so slot 0 holds the root. The private constructor
 * casts slots 1 to 4 in the parent's parameter order and keeps slot 0 as a FrameLayout root. The
 * only state is one dirty bit: invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it.
 */
package com.qualerel.android.module.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.qualerel.android.module.order.R;
import com.qualerel.android.result.ResultStatusView;

/**
 * The layout declares no variables: binding only keeps its views and clears the dirty flag.
 */
public class OrderSearchStatefulLayoutBindingImpl extends OrderSearchStatefulLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the casts in the private constructor. For example,
        // R.id.result_status_view sits at 3 and bindings[3] is cast to ResultStatusView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_loading, 1);
        sViewsWithIds.put(R.id.lottie_loading, 2);
        sViewsWithIds.put(R.id.result_status_view, 3);
        sViewsWithIds.put(R.id.tv_loading_tip, 4);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public OrderSearchStatefulLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderSearchStatefulLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LottieAnimationView) bindings[2]
                , (ResultStatusView) bindings[3]
                , (TextView) bindings[4]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag has served for mapping and is cleared. setRootTag then stores this
        // binding on the root for getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones before the constructor body runs, then 1 after invalidateAll. executeBindings sets
     * it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the parent's nine view fields from one walk of the view tree. The static table maps each
 * view id to a slot from 1 to 9, and mapBindings gets 10 slots so that slot 0 holds the root. The
 * private constructor casts slots 1 to 9 in the parent's parameter order and keeps slot 0 as the
 * LinearLayout root. With no variables, the dirty bit set by invalidateAll only schedules an
 * executeBindings that clears it.
 */
package com.qualerel.android.module.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.qualerel.android.module.order.R;
import com.qualerel.android.module.order.widget.OrderStatefulLayout;

/**
 * The layout declares no variables: binding only keeps its views and clears the dirty flag.
 */
public class OrderSearchHomeActivityBindingImpl extends OrderSearchHomeActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number must match a cast in the private constructor. For example,
        // R.id.recycler_view is put at 6 and bindings[6] is cast to RecyclerView. Moving an id to
        // another slot, or changing a view's type in the layout, without the matching cast would
        // cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_search, 1);
        sViewsWithIds.put(R.id.clear_input, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.layout_state, 4);
        sViewsWithIds.put(R.id.main_layout, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.root_layout, 7);
        sViewsWithIds.put(R.id.toolbar_back, 8);
        sViewsWithIds.put(R.id.toolbar_group, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public OrderSearchHomeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at index 0 plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OrderSearchHomeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (EditText) bindings[3]
                , (OrderStatefulLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[6]
                , (NestedScrollView) bindings[7]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping has used it. setRootTag then stores this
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Begins as all ones, replaced by 1 in the constructor's invalidateAll, because field
     * initializers run right after super returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

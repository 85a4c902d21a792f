/*
 * Concrete binding for the main page layout. The constructor scans the inflated tree once, putting
 * the root at slot 0 and each view listed in viewIdMap at its mapped slot, then casts every slot
 * into the matching parent field. No variables or observed fields are bound here, so dirtyFlags
 * only records whether a rebind is pending. invalidateAll sets the flag and requests a rebind, and
 * executeBindings just clears it.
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

public class PayHalfScreenMainPageViewBindingImpl extends PayHalfScreenMainPageViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * Starts at -1, all bits set, so the binding counts as dirty before the constructor's
   * invalidateAll narrows it to 1; 0 means nothing is pending.
   */
  private long dirtyFlags = -1L;

  // Maps each view id to its index in the bindings array.
  static {

    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title, 1);
    viewIdMap.put(R.id.closeIcon, 2);
    viewIdMap.put(R.id.paymentCountDownView, 3);
    viewIdMap.put(R.id.divider, 4);
    viewIdMap.put(R.id.nestedScrollView, 5);
    viewIdMap.put(R.id.recyclerView, 6);
    viewIdMap.put(R.id.payBalanceDeductionView, 7);
    viewIdMap.put(R.id.bottomLayout, 8);
    viewIdMap.put(R.id.payBtnLayout, 9);
    viewIdMap.put(R.id.payBtn, 10);
    viewIdMap.put(R.id.virtualAssetText, 11);
  }

  public PayHalfScreenMainPageViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots are needed: slot 0 for the root plus the eleven ids in viewIdMap; a smaller
    // count would leave a mapped index outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
  }

  private PayHalfScreenMainPageViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: bottomLayout comes first
    // but is read from slot 8 because R.id.bottomLayout maps to 8, and mainPageLayout takes slot
    // 0, the root; the 0 is the local field count.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[5]
        , (com.qualerel.android.module.pay.halfscreenpay.itemview.PayVirtualTypesView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
        , (com.qualerel.android.module.pay.halfscreenpay.widget.CountDownTextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[11]
        );
    // Clears the tag that mapBindings used to find the root, then setRootTag stores this binding
    // on the root view so a later bind of that view returns it.
    this.mainPageLayout.setTag(null);
    setRootTag(root);
    // Runs last so every field is assigned before the first rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // When a patch handles this call, both the flag write and requestRebind are skipped.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25483, new Class[0], void.class).isSupported) {
      return;
    }
        synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings runs, since only executeBindings sets
        // the flag to 0.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports true for any variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flag, under the same lock as invalidateAll, because there are no binding
    // expressions to evaluate.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

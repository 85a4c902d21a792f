/*
 * Concrete binding for the normal pay item layout. Its constructor maps the inflated tree into ten
 * slots, slot 0 for the root and slots 1 to 9 from viewIdMap, and hands nine of them to the
 * parent. The root ConstraintLayout is kept in a private field here. As in the other bindings,
 * nothing is bound, so the dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll.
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

public class PayHalfScreenNormalViewBindingImpl extends PayHalfScreenNormalViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * Root view from slot 0; the parent class has no field for it, so this class keeps its own
   * reference.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * -1 marks the binding dirty from the start; invalidateAll sets 1 and executeBindings sets 0.
   */
  private long dirtyFlags = -1L;

  // Maps each view id to its index in the bindings array.
  static {

    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.payItemIcon, 1);
    viewIdMap.put(R.id.payItemTitle, 2);
    viewIdMap.put(R.id.arrowUpIcon, 3);
    viewIdMap.put(R.id.discountTitle, 4);
    viewIdMap.put(R.id.discountIcon, 5);
    viewIdMap.put(R.id.decsIcon, 6);
    viewIdMap.put(R.id.virtualAssetDisableText, 7);
    viewIdMap.put(R.id.checkBox, 8);
    viewIdMap.put(R.id.maskView, 9);
  }

  public PayHalfScreenNormalViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: the root at 0 plus the nine ids in viewIdMap at 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
  }

  private PayHalfScreenNormalViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parent argument order differs from slot order: arrowUpIcon comes first but is read from slot
    // 3, and checkBox from slot 8.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.CheckBox) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's lookup tag, then setRootTag ties this binding to the root so later bind
    // calls find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called after every field is set, so the requested rebind sees a complete binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // A patch that supports this call skips setting the flag and requesting a rebind.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25487, new Class[0], void.class).isSupported) {
      return;
    }
        synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
        // Reads the flag under the lock that invalidateAll and executeBindings use when writing
        // it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Keeps no variables and returns true whatever id is passed.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Has no expressions to apply, so it only resets the dirty flag to 0.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

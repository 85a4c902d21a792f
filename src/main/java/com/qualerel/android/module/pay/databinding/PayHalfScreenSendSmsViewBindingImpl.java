/*
 * Concrete binding for the SMS code layout. Its constructor scans the tree into six slots and
 * passes five of them to the parent, keeping the root ConstraintLayout from slot 0 in its own
 * field. With no variables or observed fields, the dirty flag only records whether a rebind is
 * pending between invalidateAll and executeBindings.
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

public class PayHalfScreenSendSmsViewBindingImpl extends PayHalfScreenSendSmsViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  /**
   * Root from slot 0, held here because the parent declares no field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts at -1 so the binding reports pending work even before invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;

  // Maps each view id to its index in the bindings array.
  static {

    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.inputCodeView, 1);
    viewIdMap.put(R.id.resendView, 2);
    viewIdMap.put(R.id.lineView, 3);
    viewIdMap.put(R.id.submitView, 4);
    viewIdMap.put(R.id.numberInputView, 5);
  }

  public PayHalfScreenSendSmsViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 for the root plus the five ids in viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }

  private PayHalfScreenSendSmsViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parent order differs from slot order: resendView is the fourth argument but is read from
    // slot 2, since R.id.resendView maps to 2.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.view.View) bindings[3]
        , (com.qualerel.android.module.pay.halfscreenpay.widget.NumberInputView) bindings[5]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's lookup tag before setRootTag stores this binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // When a patch supports this call, the flag and the rebind request are both skipped.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25491, new Class[0], void.class).isSupported) {
      return;
    }
        synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
        // True until executeBindings resets the flag, since invalidateAll always leaves it at 1.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores the variable and returns true for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flag under the lock; there is nothing to bind.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

/*
 * Binds the second step of the bank card flow. The root LinearLayout holds two included layouts,
 * each carried as its own nested binding, plus the amount text and the submit button. mDirtyFlags
 * uses three bits: 0x1 when the agreement binding reports a change, 0x2 when the info binding
 * does, and 0x4 when invalidateAll runs. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to both nested bindings, so the included layouts refresh, report and
 * observe together with the parent. Most methods first consult the patch proxy and return early
 * when it reports support.
 */
package com.qualerel.android.module.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.BR;
import com.qualerel.android.module.pay.R;

public class PayBankCardBindStepTwoActivityBindingImpl extends PayBankCardBindStepTwoActivityBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the included info view at 1, the agreement view at 2, then
        // amountText at 3 and submitBtn at 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes hang off slot 0. The name, slot and layout arrays are parallel, so
        // "pay_bank_card_check_info_view" pairs with slot 1 and its layout id.
        sIncludes.setIncludes(0, 
            new String[] {"pay_bank_card_check_info_view", "pay_bank_card_check_agreement_view"},
            new int[] {1, 2},
            new int[] {R.layout.pay_bank_card_check_info_view,
                R.layout.pay_bank_card_check_agreement_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amountText, 3);
        sViewsWithIds.put(R.id.submitBtn, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public PayBankCardBindStepTwoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five slots and places nested binding objects in the include slots,
        // which the private constructor casts to binding types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PayBankCardBindStepTwoActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding observes two local fields: field 0 is the agreement binding and field 1 is
        // the info binding, which matches the switch in onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (PayBankCardCheckAgreementViewBinding) bindings[2]
            , (PayBankCardCheckInfoViewBinding) bindings[1]
            , (Button) bindings[4]
            );
        // Links each nested binding to this one as its container.
        setContainedBinding(this.bankCardCheckAgreementView);
        setContainedBinding(this.bankCardCheckInfoView);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after the nested bindings are assigned, because invalidateAll calls into both
        // of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // 0x4L is the full-invalidation bit, kept apart from the two per-child bits 0x1
                // and 0x2.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings keep their own dirty state, so they are invalidated explicitly, and
        // both are already marked by the time the parent requests its rebind.
        bankCardCheckInfoView.invalidateAll();
        bankCardCheckAgreementView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25424, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        synchronized(this) {
            // The parent's own bits are checked first. If they are zero, one pending child is
            // still enough to return true; for example, flags of 0 with a dirty info binding gives
            // true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bankCardCheckInfoView.hasPendingBindings()) {
            return true;
        }
        if (bankCardCheckAgreementView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 25425, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same lifecycle owner down to both nested bindings so that they observe on the
        // same lifecycle as the parent.
        bankCardCheckInfoView.setLifecycleOwner(lifecycleOwner);
        bankCardCheckAgreementView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, 25426, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Local field 0 is the agreement binding and 1 is the info binding. Any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onAgreementFieldChange((PayBankCardCheckAgreementViewBinding) object, fieldId);
            case 1 :
                return onInfoFieldChange((PayBankCardCheckInfoViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAgreementFieldChange(PayBankCardCheckAgreementViewBinding BankCardCheckAgreementView, int fieldId) {
        // Only BR._all, which means everything on the source changed, sets this binding's bit and
        // returns true. Other field ids leave the flags unchanged.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onInfoFieldChange(PayBankCardCheckInfoViewBinding BankCardCheckInfoView, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
            // The flags are cleared before the children run, so a change that arrives during
            // execution marks the binding dirty again.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the info view first, then those of the agreement view.
        executeBindingsOn(bankCardCheckInfoView);
        executeBindingsOn(bankCardCheckAgreementView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

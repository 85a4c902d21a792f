/*
 * Gives typed access to the views of the pay_half_screen_main_page_view layout, along with static
 * entry points that inflate the layout or bind an existing view of it. Each view reference is a
 * final field, set once by the constructor when an implementing subclass passes in the views it
 * found in the inflated tree. The three public entry points first offer the call to the PatchProxy
 * hook in changeQuickRedirect. When no patch handles the call, they fall through to the
 * component-taking variants, using the default binding component from DataBindingUtil. Those
 * variants hand the layout id to ViewDataBinding, which builds or finds the binding.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.halfscreenpay.itemview.PayVirtualTypesView;
import com.qualerel.android.module.pay.halfscreenpay.widget.CountDownTextView;

public abstract class PayHalfScreenMainPageViewBinding extends ViewDataBinding {
  /**
   * Patch hook that PatchProxy reads at the start of inflateView, inflateWithParent and bindView;
   * being static, one value covers every call and every instance.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout mainPageLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PayVirtualTypesView payBalanceDeductionView;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final LinearLayout payBtnLayout;

  @NonNull
  public final CountDownTextView paymentCountDownView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView virtualAssetText;

  /**
   * Stores each view already cast to its type; _localFieldCount goes to ViewDataBinding unchanged,
   * where it sizes the table of observed fields.
   */
  public PayHalfScreenMainPageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, ImageView closeIcon, View divider, ConstraintLayout mainPageLayout,
      NestedScrollView nestedScrollView, PayVirtualTypesView payBalanceDeductionView, TextView payBtn,
      LinearLayout payBtnLayout, CountDownTextView paymentCountDownView, RecyclerView recyclerView, TextView title,
      TextView virtualAssetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.mainPageLayout = mainPageLayout;
    this.nestedScrollView = nestedScrollView;
    this.payBalanceDeductionView = payBalanceDeductionView;
    this.payBtn = payBtn;
    this.payBtnLayout = payBtnLayout;
    this.paymentCountDownView = paymentCountDownView;
    this.recyclerView = recyclerView;
    this.title = title;
    this.virtualAssetText = virtualAssetText;
  }

  /**
   * Inflates a detached copy of the layout: after the patch check it goes to inflateStandalone, so
   * the new root gets no parent and the caller must add it to a hierarchy.
   */
  @NonNull
  public static PayHalfScreenMainPageViewBinding inflateView(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 25481, new Class[]{LayoutInflater.class}, PayHalfScreenMainPageViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenMainPageViewBinding) result.result;
    }
    return inflateStandalone(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayHalfScreenMainPageViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot travels in the proxy's Object array as a Byte of 1 or 0, since a primitive
    // boolean cannot be stored there directly.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25480, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayHalfScreenMainPageViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenMainPageViewBinding) result.result;
    }
    // Without a patch result, root and attachToRoot reach the inflation unchanged, together with
    // the default component.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Performs the inflation with no patch check; component is handed to the new binding and may be
   * null.
   */
  @Deprecated
  @NonNull
  public static PayHalfScreenMainPageViewBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayHalfScreenMainPageViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_main_page_view, root, attachToRoot, component);
  }

  /**
   * Fixed form of inflateWithComponent: parent is always null and attachToRoot always false.
   */
  @Deprecated
  @NonNull
  public static PayHalfScreenMainPageViewBinding inflateStandalone(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayHalfScreenMainPageViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_main_page_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; after the patch check it delegates to
   * bindWithComponent with the default component.
   */
  public static PayHalfScreenMainPageViewBinding bindView(@NonNull View view) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25482, new Class[]{View.class}, PayHalfScreenMainPageViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenMainPageViewBinding) result.result;
    }
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayHalfScreenMainPageViewBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding through this layout id, and the result is cast to
    // this type, so the view passed in should be the root of this layout.
    return (PayHalfScreenMainPageViewBinding) ViewDataBinding.bind(component, view,
        R.layout.pay_half_screen_main_page_view);
  }
}

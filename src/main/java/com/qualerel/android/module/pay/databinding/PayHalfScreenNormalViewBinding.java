/*
 * Gives typed access to the nine views of the pay_half_screen_normal_view layout, including a
 * check box, a mask view and several icons and titles. Static methods inflate that layout or bind
 * an already inflated view of it. inflateView, inflateWithParent and bindView each ask the
 * PatchProxy hook first and return its result when it reports support. Otherwise they pass the
 * default DataBindingUtil component to inflateStandalone, inflateWithComponent or
 * bindWithComponent, which call ViewDataBinding with this layout's id.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;

public abstract class PayHalfScreenNormalViewBinding extends ViewDataBinding {
  /**
   * Patch hook read by PatchProxy in each public static entry point; one shared value for the
   * class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final ImageView arrowUpIcon;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView decsIcon;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView payItemIcon;

  @NonNull
  public final TextView payItemTitle;

  @NonNull
  public final TextView virtualAssetDisableText;

  /**
   * Takes the views in alphabetical field order and stores each once; _localFieldCount is passed
   * through to ViewDataBinding unchanged.
   */
  public PayHalfScreenNormalViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowUpIcon, CheckBox checkBox, ImageView decsIcon,
      ImageView discountIcon, TextView discountTitle, View maskView, ImageView payItemIcon,
      TextView payItemTitle, TextView virtualAssetDisableText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowUpIcon = arrowUpIcon;
    this.checkBox = checkBox;
    this.decsIcon = decsIcon;
    this.discountIcon = discountIcon;
    this.discountTitle = discountTitle;
    this.maskView = maskView;
    this.payItemIcon = payItemIcon;
    this.payItemTitle = payItemTitle;
    this.virtualAssetDisableText = virtualAssetDisableText;
  }

  /**
   * Inflates with no parent: after the patch check it calls inflateStandalone with the default
   * component, so the root is returned detached.
   */
  @NonNull
  public static PayHalfScreenNormalViewBinding inflateView(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 25485, new Class[]{LayoutInflater.class}, PayHalfScreenNormalViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenNormalViewBinding) result.result;
    }
    return inflateStandalone(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayHalfScreenNormalViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's Object argument array.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25484, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayHalfScreenNormalViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenNormalViewBinding) result.result;
    }
    // Without a patch result, the caller's root and attachToRoot go unchanged into the inflation.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates pay_half_screen_normal_view directly, with no patch check; component may be null.
   */
  @Deprecated
  @NonNull
  public static PayHalfScreenNormalViewBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayHalfScreenNormalViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_normal_view, root, attachToRoot, component);
  }

  /**
   * Same inflation with the parent fixed to null and attachToRoot fixed to false.
   */
  @Deprecated
  @NonNull
  public static PayHalfScreenNormalViewBinding inflateStandalone(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayHalfScreenNormalViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_normal_view, null, false, component);
  }

  /**
   * Binds an existing view after the patch check, using the default component.
   */
  public static PayHalfScreenNormalViewBinding bindView(@NonNull View view) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25486, new Class[]{View.class}, PayHalfScreenNormalViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenNormalViewBinding) result.result;
    }
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayHalfScreenNormalViewBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by this layout id and cast to this type, so the view should be the
    // root of pay_half_screen_normal_view.
    return (PayHalfScreenNormalViewBinding) ViewDataBinding.bind(component, view,
        R.layout.pay_half_screen_normal_view);
  }
}

/*
 * Gives typed access to the five views of the pay_half_screen_send_sms_view layout: a code input
 * field, a resend button, a submit button, a divider line and a NumberInputView. The public static
 * entry points consult the PatchProxy hook first. Without a patch result, they delegate with the
 * default DataBindingUtil component to the component-taking variants, and those call
 * ViewDataBinding with this layout id. An implementing subclass supplies the views to the
 * constructor, which stores each in a final field.
 */
package com.qualerel.android.module.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.halfscreenpay.widget.NumberInputView;

public abstract class PayHalfScreenSendSmsViewBinding extends ViewDataBinding {
  /**
   * Static patch hook that PatchProxy reads in inflateView, inflateWithParent and bindView.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final EditText inputCodeView;

  @NonNull
  public final View lineView;

  @NonNull
  public final NumberInputView numberInputView;

  @NonNull
  public final Button resendView;

  @NonNull
  public final Button submitView;

  /**
   * Assigns the five views once; _localFieldCount goes unchanged to ViewDataBinding.
   */
  public PayHalfScreenSendSmsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputCodeView, View lineView, NumberInputView numberInputView,
      Button resendView, Button submitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputCodeView = inputCodeView;
    this.lineView = lineView;
    this.numberInputView = numberInputView;
    this.resendView = resendView;
    this.submitView = submitView;
  }

  /**
   * After the patch check it calls inflateStandalone with the default component, so the layout is
   * inflated with no parent and returned detached.
   */
  @NonNull
  public static PayHalfScreenSendSmsViewBinding inflateView(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 25489, new Class[]{LayoutInflater.class}, PayHalfScreenSendSmsViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenSendSmsViewBinding) result.result;
    }
    return inflateStandalone(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayHalfScreenSendSmsViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is boxed as a Byte of 1 or 0 so it can sit in the proxy's Object argument
    // array.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25488, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayHalfScreenSendSmsViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenSendSmsViewBinding) result.result;
    }
    // Falls through to inflateWithComponent with the caller's root and attach choice and the
    // default component.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflation step with no patch check; root may be null and component may be null.
   */
  @Deprecated
  @NonNull
  public static PayHalfScreenSendSmsViewBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayHalfScreenSendSmsViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_send_sms_view, root, attachToRoot, component);
  }

  /**
   * Inflates with the parent fixed to null and attachToRoot fixed to false.
   */
  @Deprecated
  @NonNull
  public static PayHalfScreenSendSmsViewBinding inflateStandalone(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayHalfScreenSendSmsViewBinding>inflateInternal(inflater, R.layout.pay_half_screen_send_sms_view, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout after the patch check.
   */
  public static PayHalfScreenSendSmsViewBinding bindView(@NonNull View view) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 25490, new Class[]{View.class}, PayHalfScreenSendSmsViewBinding.class);
    if (result.isSupported) {
      return (PayHalfScreenSendSmsViewBinding) result.result;
    }
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayHalfScreenSendSmsViewBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The binding is resolved through this layout id and cast to this type, so the view should be
    // the root of pay_half_screen_send_sms_view.
    return (PayHalfScreenSendSmsViewBinding) ViewDataBinding.bind(component, view,
        R.layout.pay_half_screen_send_sms_view);
  }
}

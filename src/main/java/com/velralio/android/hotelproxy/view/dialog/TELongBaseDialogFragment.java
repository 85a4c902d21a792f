/*
 * Base DialogFragment that sizes its dialog window as fractions of the screen, using fractions
 * supplied by overridable hooks. onCreateDialog builds the Dialog with the te_base_dialog style
 * and keeps it in mDialog. onStart later sets the window width, height, gravity and a transparent
 * background from getWidthPercent and getHeightPercent. When the height fraction is out of range,
 * onCreateView instead watches layout and caps the content at getMaxHeightPercent of the screen.
 * Lifecycle methods also report begin and end events to the NBS instrumentation, and each
 * patchable method first defers to the Robust PatchProxy.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.hotelcontainer.R;
import com.velralio.base.dialog.BaseDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Module 基础DialogFragment
 */
@NBSInstrumented
public abstract class TELongBaseDialogFragment extends BaseDialogFragment {
  /**
   * Patch hook read by the PatchProxy calls in this class; a supported result replaces the method
   * body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = TELongBaseDialogFragment.class.getSimpleName();
  public NBSTraceUnit _nbs_trace;

  /**
   * Set only by onCreateDialog. onStart and the height cap read it and skip window changes while
   * it is null.
   */
  private Dialog mDialog;

  /**
   * Queries the hosting activity's display on every call, so it needs the fragment to be attached;
   * the results are in pixels.
   */
  private DisplayMetrics getDisplayMetrics() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4818, new Class[0],
        DisplayMetrics.class);
    if (result.isSupported) {
      return (DisplayMetrics) result.result;
    }
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }

  /**
   * 宽度百分比
   *
   * @return 默认为屏幕的80%, 如果子类返回<=0.0f 或者>1.0f则不起作用，按照默认的处理
   */
  public float getWidthPercent() {
    return 0.8f;
  }

  /**
   * 高度百分比
   *
   * @return 默认为0, 如果子类返回<=0.0f 或者>1.0f则高度自适应内容，并受最大高度百分比限制
   */
  public float getHeightPercent() {
    return 0;
  }

  /**
   * 高度最大百分比
   * @return 默认为屏幕的60%, 如果子类返回<=0.0f 或者>1.0f则按屏幕的80%处理
   */
  public float getMaxHeightPercent() {
    return 0.6f;
  }

  /**
   * Applied to the window in onStart through setGravity, which replaces the CENTER gravity written
   * into the layout params earlier.
   */
  public int getShowGravity() {
    return Gravity.CENTER;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
        4815, new Class[]{Bundle.class}, Dialog.class);
    if (result.isSupported) {
      return (Dialog) result.result;
    }
    // The cancel flags come from the overridable hooks, so subclasses decide them before the
    // dialog is returned.
    mDialog = new Dialog(getActivity(), R.style.te_base_dialog);
    mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    setCancelable(isDialogCancelable());
    return mDialog;
  }

  /**
   * 按物理返回键Dialog是否取消
   *
   * @return true 取消，false不取消
   */
  public boolean isDialogCancelable() {
    return true;
  }

  /**
   * 触摸Dialog外的区域Dialog是否取消
   *
   * @return true 取消，false不取消
   */
  public boolean isCanceledOnTouchOutside() {
    return true;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Begin and end markers are paired on every exit, so the patched branch and the normal branch
    // each send fragmentOnCreateViewEnd before returning.
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
        "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment", container);
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
        changeQuickRedirect, false, 4816, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
        View.class);
    if (result.isSupported) {
      View patchedView = (View) result.result;
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
          "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
      return patchedView;
    }
    // The content view itself comes from the parent BaseDialogFragment; this method only adds the
    // height cap.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    float heightPercent = getHeightPercent();
    // An out-of-range height means wrap-content sizing, so the listener below runs after layout to
    // enforce the maximum height.
    if (heightPercent <= 0.0f || heightPercent > 1.0f) {
      // 高度自适应时，限制内容不超过最大高度
      view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          DisplayMetrics displayMetrics = getDisplayMetrics();
          int viewHeight = view.getMeasuredHeight();
          float maxHeightPercent = getMaxHeightPercent();
          if (maxHeightPercent <= 0.0f || maxHeightPercent > 1.0f) {
            maxHeightPercent = 0.8f;
          }
          // For example, heightPixels 1920 with the default 0.6 gives a maxHeight of 1152, so a
          // view measured at 1400 is cut to 1152.
          int maxHeight = (int) (displayMetrics.heightPixels * maxHeightPercent);
          if (viewHeight > maxHeight) {
            // Both the view's own layout params and the window height are set, so the content and
            // the dialog window shrink together.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = maxHeight;
            view.setLayoutParams(layoutParams);
            if (mDialog != null) {
              Window window = mDialog.getWindow();
              if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = maxHeight;
                window.setAttributes(lp);
              }
            }
            // removeOnGlobalLayoutListener exists only from API 16. The listener is removed only
            // after a cap has been applied, so until then it runs on every layout pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          }
        }
      });
    }
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
        "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
    return view;
  }

  @Override public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
        "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment", this);
    // Even when a patch takes over, the start-end marker is still sent so the NBS session stays
    // balanced.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817, new Class[0], void.class).isSupported) {
      NBSFragmentSession.fragmentStartEnd(getClass().getName(),
          "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
      return;
    }
    // The parent's onStart runs first, and the window attributes are changed after it.
    super.onStart();
    // can not apply Dialog
    if (mDialog == null) {
      NBSFragmentSession.fragmentStartEnd(getClass().getName(),
          "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
      return;
    }
    Window window = mDialog.getWindow();
    WindowManager.LayoutParams newLayoutParams = window.getAttributes();
    newLayoutParams.gravity = Gravity.CENTER;
    float widthPercent = getWidthPercent();
    // For example, the default 0.8 on a 1080-pixel-wide screen gives 864 pixels; a subclass
    // returning 0 or 1.5 also falls back to 0.8.
    if (widthPercent <= 0.0f || widthPercent > 1.0f) {
      widthPercent = 0.8f;
    }
    newLayoutParams.width = (int) (getDisplayMetrics().widthPixels * widthPercent);
    float heightPercent = getHeightPercent();
    if (heightPercent <= 0.0f || heightPercent > 1.0f) {
      // WRAP_CONTENT here pairs with the listener in onCreateView, which may later replace it with
      // the capped height.
      newLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    } else {
      newLayoutParams.height = (int) (getDisplayMetrics().heightPixels * heightPercent);
    }
    // Clearing the decor padding and using a fully transparent background lets the content view
    // fill the computed width with no visible window frame.
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setGravity(getShowGravity());
    // The attributes are written back once, after width, height and gravity are all set.
    window.setAttributes(newLayoutParams);
    NBSFragmentSession.fragmentStartEnd(getClass().getName(),
        "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Tracing starts before super.onCreate so the instrumentation covers the whole creation step.
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(bundle);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
    super.onPause();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
        "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
        "com.velralio.android.hotelproxy.view.dialog.TELongBaseDialogFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}

/*
 * Abstract DialogFragment that shows a subclass layout as a full-width window anchored to the
 * bottom of the screen. The window never takes focus and, by default, leaves what lies behind it
 * undimmed. onCreate applies the YC_FenceDialog style and stores the context. onCreateView
 * configures the dialog, inflates getLayoutRes() and calls init(), and onStart sets the window
 * flags, size and gravity. show(manager) removes this instance before adding it again and swallows
 * any exception; NBS tracing brackets the lifecycle methods, and Robust's PatchProxy may pre-empt
 * most of them.
 */
package com.fenvadex.module.car.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.car.R;
import com.qualerel.utils.ui.UiKit;

/**
 * 自定义底部dialog的基类
 */
@NBSInstrumented
public abstract class FenceDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * 0.0 means no dimming behind the window unless getDimAmount() is overridden.
     */
    private final static float DEFAULT_DIM = 0.0f;
    /**
     * Same tag string as BottomDialogFragment, so both kinds of dialog register under one tag in a
     * manager unless getFragmentTag() is overridden.
     */
    private final static String TAG = "base_bottom_dialog";
    /**
     * Null until onCreate runs, and showToast depends on it.
     */
    public Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7356, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            // Closes the NBS trace even when a patch replaces the body.
            return;
        }
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, and the dialog is created after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.YC_FenceDialog);
        mContext = getContext();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment", container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7357, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View view = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment");
            return view;
        }
        // This has to be requested before the window gets its content, which happens only after
        // this method returns the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        init(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment");
        return rootView;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void init(View view);

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment", this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7358, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment");
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        // With FLAG_NOT_FOCUSABLE set below, the window never gets key input focus, and Android
        // also treats it as not touch-modal, so touches outside its bounds reach the window behind
        // it.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框不能聚焦
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Read from getDimAmount() on each start; the default 0.0 leaves the content behind
        // undimmed.
        params.dimAmount = getDimAmount();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The default getHeight() is MATCH_PARENT (-1), which is not above 0, so the window wraps
        // its content. A positive override such as 600 sets that exact height in pixels.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Read once in onCreateView and passed to setCanceledOnTouchOutside.
     */
    public boolean getCancelOutside() {
        return true;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7360, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UiKit.showShortToast(msg, mContext);
    }

    public void showToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7361, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToast(mContext.getString(resId));
    }

    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 7362, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both transactions are queued on the manager and run in order, so the removal of this
        // instance is applied before the add that show(manager, tag) performs, and an instance
        // that is already added can be shown again.
        try {
            manager.beginTransaction().remove(this).commit();
            show(manager, getFragmentTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 7363, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only hides the fragment. It is not dismissed and stays added to the manager.
        manager.beginTransaction().hide(this).commit();
    }

    @Override
    public void onPause() {
        // Records the pause with NBS before the normal fragment pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenvadex.module.car.base.FenceDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}

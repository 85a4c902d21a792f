/*
 * Abstract DialogFragment that shows a subclass layout as a full-width window anchored to the
 * bottom of the screen. onCreate applies the YC_BottomDialog style and keeps the context.
 * onCreateView sets no-title and outside-cancel on the dialog, inflates getLayoutRes() and passes
 * the root view to init(). onStart then sizes and places the window, and subclasses tune the
 * result by overriding getCancelOutside, getDimAmount, getHeight and getFragmentTag. NBS tracing
 * calls wrap the lifecycle methods, and Robust's PatchProxy can take over most methods before
 * their body runs.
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
public abstract class BottomDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Default dim behind the dialog; 0.5 darkens the content underneath by half.
     */
    private final static float DEFAULT_DIM = 0.5f;
    /**
     * Fixed tag used by show(manager), so every instance that keeps the default getFragmentTag()
     * shares it.
     */
    private final static String TAG = "base_bottom_dialog";
    /**
     * Assigned in onCreate; it is null before that, and showToast depends on it.
     */
    public Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7348, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // The early-return path still closes the NBS onCreate trace, so begin and end calls
            // stay paired.
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, and DialogFragment builds it after
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.YC_BottomDialog);
        mContext = getContext();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment", container);
        // If a patch handles this method, its returned view is used and the layout below is not
        // inflated.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7349, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View view = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment");
            return view;
        }
        // requestFeature must come before the window receives content, and the fragment puts its
        // view into the dialog only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        init(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment");
        return rootView;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void init(View view);

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment", this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7350, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment");
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // getDimAmount() is read on every start, so an override takes effect each time the dialog
        // starts.
        params.dimAmount = getDimAmount();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The default getHeight() returns MATCH_PARENT (-1), which fails this check, so the
        // default window height is WRAP_CONTENT. A subclass that returns 800 gets a window 800 px
        // tall.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Read once in onCreateView. Returning false keeps taps outside the window from dismissing it.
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
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UiKit.showShortToast(msg, mContext);
    }

    public void showToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7353, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToast(mContext.getString(resId));
    }

    /**
     * Override this to give instances distinct tags when more than one may be added to the same
     * manager.
     */
    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 7354, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        show(manager, getFragmentTag());
    }

    public void hide(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 7355, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the fragment in a new transaction without dismissing it, so it stays added to the
        // manager.
        manager.beginTransaction().hide(this).commit();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenvadex.module.car.base.BottomDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}

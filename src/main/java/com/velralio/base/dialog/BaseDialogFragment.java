/*
 * Abstract base for framework dialog fragments that supply a layout id and fill the inflated view
 * through initDataAndView. show replaces any fragment already registered under the same tag and
 * adds this one with a state-loss-tolerant commit. isWindowLocked lets subclasses drop clicks that
 * arrive within 700 ms of the last accepted one. Lifecycle callbacks wrap their super call in NBS
 * instrumentation calls, and most methods first defer to the Robust patch proxy.
 */
package com.velralio.base.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment  implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Time of the last click accepted by isWindowLocked, on the elapsedRealtime clock. It starts
     * at 0, so the first check passes once the device has been up longer than 700 ms.
     */
    public long mLastOnClickTime = 0;

    /**
     * 两次点击间隔不超过700ms时视为锁定
     */
    public boolean isWindowLocked() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false,
                        5131, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long current = SystemClock.elapsedRealtime();
        Log.d("time","current - mLastOnClickTime: " +(current-mLastOnClickTime) +",current: " +current +",mLastOnClickTime: " +mLastOnClickTime);
        // Rejected clicks do not refresh the timestamp, so the window counts from the last
        // accepted click. With last = 1000, a call at 1500 gives 500 and returns true; a call at
        // 1800 gives 800, stores 1800 and returns false.
        if (current - mLastOnClickTime > 700) {
            mLastOnClickTime = current;
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the instrumentation enter and exit calls run; a subclass that overrides onClick
        // supplies the real handling.
        NBSActionInstrumentation.onClickEventEnter(v,this);

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示dialog，先移除同tag的旧fragment
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy
                .proxy(new Object[]{manager, tag}, this, changeQuickRedirect,
                        false, 5132, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.show is not called, so the flags DialogFragment.show would set are written here. A
        // lookup or access failure is swallowed, and the dialog is still added.
        try {
            // Looks up the fields on DialogFragment itself, so subclasses at any depth set these
            // flags.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field showByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            showByMe.setAccessible(true);
            dismissed.setBoolean(this, false);
            showByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {

        }catch (IllegalAccessException e){

        }
        // Remove and add share one transaction, so the old fragment with this tag and the new one
        // are swapped in a single commit.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment f = manager.findFragmentByTag(tag);
        if (f != null) {
            transaction.remove(f);
        }
        transaction.add(this, tag);
        // commitAllowingStateLoss does not throw when called after the host has saved its state;
        // the change may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment",container);
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{inflater, container,
                                savedInstanceState}, this, changeQuickRedirect, false,
                        5133, new Class[]{LayoutInflater.class, ViewGroup.class,
                                Bundle.class}, View.class);
        // A patched result returns early, and the end call is made on this path too, so the begin
        // call above is closed on both return paths.
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment");
            return patchedView;
        }
        // The title feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content after onCreateView returns.
        if (getDialog() != null) {
            // 去掉dialog标题
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        // With a non-null container, the layout is attached to it and LayoutInflater returns the
        // container itself, so that is the view passed to initDataAndView.
        View contentView = inflater.inflate(getLayoutResId(), container);
        initDataAndView(contentView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment");
        return contentView;


    }


    @LayoutRes
    public abstract int getLayoutResId();



    /**
     * Empty hook called on each onCreateView with the view returned by inflate; subclasses
     * override it to bind data.
     */
    public void initDataAndView(View rootView) {

    }

    @Override
    public void onDestroyView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false,
                        5134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Runs after super.onDetach and clears the child fragment manager field declared on
            // Fragment, so the old manager instance is no longer held by this fragment.
            Field childField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childField.setAccessible(true);
            // A missing field or access failure is ignored, so onDetach does not crash.
            childField.set(this, null);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        String screenName = getClass().getName();
        NBSTraceEngine.startTracingInFragment(screenName);

        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);

        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin call comes before super and the end call after it, so the measurement spans
        // the framework's own work.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment",this);

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.velralio.base.dialog.BaseDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());

        super.setUserVisibleHint(isVisibleToUser);
    }
}

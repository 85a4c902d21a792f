/*
 * Tracks app lifecycle for analytics. It counts started activities to detect switches between
 * foreground and background, and at each switch it records an event and sends a local broadcast.
 * Outside debug mode it records a show event on resume and a close event on pause for activities
 * that InjectFilter does not exclude. The page name travels through the static PageData fields: it
 * is set on resume and read back on pause. For each AppCompatActivity it also registers one shared
 * fragment callback on create and unregisters it on destroy. That callback keeps the list of
 * resumed fragments that getResumedFragments exposes.
 */
package com.velralio.android.tracelessdot.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.entity.data.ResumeFragment;
import com.velralio.android.tracelessdot.newagent.ViewUtils;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 对Activity和其包含的Fragment的生命周期进行回调拦截
 */
public class SaviorLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "SaviorLifecycleCallback";

    private volatile ArrayList<String> launcherList;

    /**
     * Stays true until the first onActivityStarted, so the app's very first start is never
     * reported as a return to the foreground.
     */
    private boolean firstStarted = true;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; a rise from 0 marks
     * foreground and a fall to 0 marks background.
     */
    private int startCount;
    private int createCount;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled on fragment resume and drained on fragment pause by fragmentLifecycleCallbacks.
     */
    private ArrayList<ResumeFragment> resumedFragments = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // When PatchProxy reports the call supported through changeQuickRedirect, the method
        // returns at once and skips its body; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 5046, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        createCount++;
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // Passing true also delivers callbacks for child fragments nested inside other
            // fragments, so their resumes enter resumedFragments too.
            appCompatActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //当startCount变为1时，判定由后台切换回了前台
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5047, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        // Example: on launch A starts with count 0 and firstStarted true, so no event fires and
        // the count becomes 1. When the user leaves, A stops and the count drops to 0, giving a
        // background event. When the user returns, A starts with count 0 and firstStarted false,
        // giving a foreground event. Moving from A to B starts B before A stops, so the count goes
        // 1, 2, 1 with no event.
        if (startCount == 0 && !firstStarted) {
            EventData data = new EventData();
            data.setProductid("0");
            data.setEventId("100238");
            data.setEventname("foreground");
            data.setEventType(EventType.foreground);
            EventRecorder.recordEvent(data, true);
            LogUtil.infoWithTag(TAG, "---------后台切前台");
            Intent foreGroundIntent = new Intent("com.te.savior.broadcast.foreground");
            // Receivers in this process learn of the switch through LocalBroadcastManager under
            // this action string.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(foreGroundIntent);
        }
        firstStarted = false;
        startCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5048, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        // Filtered activities change neither PageData nor the recorded events.
        if (InjectFilter.isFilteredActivity(activity.getClass().getName())) return;
        // For the Flutter container activity the page name is the url from its intent; otherwise
        // it is the activity class name.
        PageData.pageName = checkFlutterPageName(activity) == null ? activity.getClass().getName() : checkFlutterPageName(activity);
        // In debug mode the activity is only handed to the config tools, so enterTime and the show
        // event are skipped.
        if (Savior.getInstance().isDebugModel()) {
            Savior.getInstance().getConfigToolsSupport().setCurrentActivity(activity);
            return;
        }
        //记录Activity Resume的时间
        PageData.enterTime = System.currentTimeMillis();
        //Activity显示事件
        NodeSavior nodeSavior = new NodeSavior();
        nodeSavior.setPageName(PageData.pageName);
        nodeSavior.setIdentifier(ViewUtils.getShowPageHash(nodeSavior.getPageName()));
        SaviorRecorder.recordNodeEvent(nodeSavior);
        Savior.getInstance().onEvent(nodeSavior, EventType.show);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5049, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        if (InjectFilter.isFilteredActivity(activity.getClass().getName())) return;
        if (Savior.getInstance().isDebugModel()) return;
        //Activity关闭事件
        NodeSavior nodeSavior = new NodeSavior();
        // Uses the name stored by the latest onActivityResumed rather than deriving it from this
        // activity.
        nodeSavior.setPageName(PageData.pageName);
        nodeSavior.setIdentifier(ViewUtils.getClosePageHash(nodeSavior.getPageName()));
        SaviorRecorder.recordNodeData(nodeSavior);
        Savior.getInstance().onEvent(nodeSavior, EventType.close);
        // Keeps the page being left, so after the next activity resumes, orgPageName still names
        // the previous page.
        PageData.orgPageName = checkFlutterPageName(activity) == null ? activity.getClass().getName() : checkFlutterPageName(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //当startCount变为0时，判定由前台切换到了后台
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5051, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        // Decremented before the test, so the stop of the last visible activity brings it to 0 and
        // triggers the background event.
        startCount--;
        if (startCount == 0) {
            EventData data = new EventData();
            data.setProductid("0");
            data.setEventId("100237");
            data.setEventname("background");
            data.setEventType(EventType.background);
            EventRecorder.recordEvent(data, true);
            LogUtil.infoWithTag(TAG, "---------前台切后台");
            Intent backgroundIntent = new Intent("com.te.savior.broadcast.background");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(backgroundIntent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5052, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        createCount--;
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // Matches the registration in onActivityCreated, so the destroyed activity's fragment
            // manager no longer reports to this callback.
            appCompatActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        }
    }

    /**
     * 检查flutter页面名称
     */
    private String checkFlutterPageName(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5050, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only this class name gets the url lookup; a missing intent or an empty url returns null,
        // and callers then fall back to the class name.
        if (activity.getClass().getName().equals("com.velralio.android.flutter.ELongBoostActivity")) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * One instance shared by every registered AppCompatActivity, so fragments from all of them
     * feed the same resumedFragments list.
     */
    public FragmentManager.FragmentLifecycleCallbacks
            fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm,
                                      @NonNull Fragment f) {
            if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 5053, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported)
                return;
            LogUtil.debug(TAG, "onFragmentResumed : " + f.getClass().getName() + " isHidden " + f.isHidden());
            // Stores the fragment class name together with its hidden state at the moment of
            // resume.
            ResumeFragment resumeFragment = new ResumeFragment(f.getClass().getName(), f.isHidden());
            resumedFragments.add(resumeFragment);

            super.onFragmentResumed(fm, f);
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 5054, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported)
                return;
            LogUtil.debug(TAG, "onFragmentPaused : " + f.getClass().getName());
            // ArrayList.remove drops only the first element equal to this new ResumeFragment,
            // which is built from the class name alone, so ResumeFragment's equals decides which
            // entry goes, if any.
            resumedFragments.remove(new ResumeFragment(f.getClass().getName()));

            super.onFragmentPaused(fm, f);
        }
    };

    /**
     * Returns the live list itself, so later fragment resumes and pauses show up in it.
     */
    public ArrayList<ResumeFragment> getResumedFragments() {
        return resumedFragments;
    }
}

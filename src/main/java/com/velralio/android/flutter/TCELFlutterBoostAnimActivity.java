/*
 * Flutter Boost activity that plays a slide-in-from-right animation when it opens and a
 * slide-out-to-right animation when it closes, and reports its lifecycle timings to an
 * instrumentation agent. The two static builders make launch intents aimed at this class: one
 * reuses a cached engine through ELongBoostActivity, the other starts a new engine. The builders,
 * onAttachedToWindow and finish first ask the patch proxy whether a hot patch handles the call,
 * and return early with its result if so. The lifecycle overrides place each super call between
 * the agent's begin and end hooks, so the agent measures the time spent in the superclass.
 */
package com.velralio.android.flutter;

import android.os.Bundle;
import android.te.proxy.R;
import android.view.KeyEvent;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.flutter.embedding.android.FlutterActivity;

@NBSInstrumented
public class TCELFlutterBoostAnimActivity extends TCELFlutterBoostActivity {
    /**
     * Hot-patch redirect passed to every PatchProxy.proxy call in this class; when it reports a
     * call as supported, the patched result takes the place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes this class as the target, so the cached-engine intent opens this animated activity.
     */
    public static FlutterBoostActivity.CachedEngineIntentBuilder withCacheEngine() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 108, new Class[0], FlutterBoostActivity.CachedEngineIntentBuilder.class);
        if (patchProxyResult.isSupported) {
            return (FlutterBoostActivity.CachedEngineIntentBuilder) patchProxyResult.result;
        }
        return ELongBoostActivity.withCacheEngine(TCELFlutterBoostAnimActivity.class);
    }

    /**
     * Unlike withCacheEngine, the builder this returns launches the activity on a freshly created
     * Flutter engine.
     */
    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107, new Class[0], FlutterActivity.NewEngineIntentBuilder.class);
        if (patchProxyResult.isSupported) {
            return (FlutterActivity.NewEngineIntentBuilder) patchProxyResult.result;
        }
        return new FlutterActivity.NewEngineIntentBuilder(TCELFlutterBoostAnimActivity.class);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onAttachedToWindow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // The super call runs first, then the pending transition is overridden: the new screen
        // slides in from the right while the screen below keeps its place.
        super.onAttachedToWindow();
        //设置自定义打开、退出动画
        overridePendingTransition(R.anim.flutter_slide_in_right, R.anim.flutter_anim_keep);

    }

    @Override
    public void finish() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // overridePendingTransition has to follow finish() to change the closing transition; the
        // screen below stays put while this one slides out to the right.
        super.finish();
        //设置自定义打开、退出动画
        overridePendingTransition(R.anim.flutter_anim_keep, R.anim.flutter_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured span covers the superclass's whole
        // creation and is closed by activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // The begin and end hooks surround super.onRestart, so only the superclass's restart work
        // is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, and unlike start and resume there is no end
        // hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Adds no key handling of its own; every key event goes to the superclass unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}

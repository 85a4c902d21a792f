/*
 * Watches every activity's lifecycle to tell when the app as a whole goes to the background or
 * comes back, and to drive per-activity stay-time widgets. A counter of started but not yet
 * stopped activities rises in onActivityStarted and falls in onActivityStopped; dropping below one
 * marks the app backgrounded, and the next start while marked runs the foreground path through
 * AppForegroundEventHandler and, for activities other than LoadingActivity, a clipboard-triggered
 * BombScreenRequest. Stay-time widgets live in StayTimeWidgetManager keyed by each activity's
 * hashCode, registered on create and then saved, resumed and destroyed through that same key.
 */
package com.qualerel.android.initializer.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.abtest.ABTest;
import com.qualerel.android.LoadingActivity;
import com.qualerel.android.initializer.app.monitor.EnvProvider;
import com.qualerel.android.initializer.app.silencemode.SilenceModeUtil;
import com.qualerel.android.module.bombscreen.BombScreenRequest;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.widget.stay.StayTimeFlowCallback;
import com.qualerel.widget.stay.StayTimeWidget;
import com.qualerel.widget.stay.StayTimeWidgetManager;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set when the started count drops below one and cleared by the next onActivityStarted, which
     * then runs the foreground path; it starts false, so a cold launch never runs
     * handleEnterForeground.
     */
    private boolean mIsOnBackground = false;
    /**
     * Set on each background-to-foreground switch and cleared only when addBackgroundFlag sees a
     * LoadingActivity, so it can stay true across many later activities.
     */
    private boolean mIsBackToFront = false;
    /**
     * Activities started but not yet stopped; the platform starts the next activity before
     * stopping the previous one, so navigating from A to B goes 1, 2, 1, and the count reaches 0
     * only when no activity remains started.
     */
    private int mActivityCount = 0;

    private Application mApplication;
    private AppForegroundEventHandler mForegroundEventHandler;
    /**
     * Replaced on each return to the foreground; the success callback reads this field when it
     * fires, so it dispatches through whichever request was assigned last.
     */
    private BombScreenRequest mBombScreenRequest;

    public AppActivityLifecycleCallbacks(Application application) {
        mApplication = application;
        mForegroundEventHandler = new AppForegroundEventHandler(application);
    }

    /**
     * Runs from onActivityCreated, before that activity's onActivityStarted raises the count. A
     * LoadingActivity gets the extra wakeFromBackground=1 when the app has just come back or no
     * activity is started; the second case includes the very first launch, where the count is
     * still 0.
     */
    private void addBackgroundFlag(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18225,
            new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (activity instanceof LoadingActivity) {
            if (mIsBackToFront || mActivityCount == 0) {
                // Consumes the back-to-front marker, so one return flags at most one
                // LoadingActivity.
                mIsBackToFront = false;
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("wakeFromBackground", "1");
                }
            }
        }
    }

    /**
     * True for every context except LoadingActivity; gates the clipboard bomb-screen request in
     * onActivityStarted.
     */
    private boolean checkActivity(Context context) {
        return !(context instanceof LoadingActivity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 18223,
            new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        if (activity != null) {
            // Writes widget state into the outgoing bundle; when the activity is recreated that
            // bundle comes back as savedInstanceState and is passed on to startStayTime.
            StayTimeWidgetManager.INSTANCE.saveState(activity.hashCode(), bundle);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 18219,
            new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Flagging first means the extras read by registerStayTimeWidget already hold
        // wakeFromBackground.
        addBackgroundFlag(activity);
        registerStayTimeWidget(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18224,
            new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (activity != null) {
            // Drops the widget registered under this activity's hashCode, the same key used on
            // create, save and resume.
            StayTimeWidgetManager.INSTANCE.destroyWidget(activity.hashCode());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18221,
            new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // The count was already raised by onActivityStarted, so a lone resumed activity sends "1".
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_COUNT", String.valueOf(mActivityCount));
        URLBridge.createInnerRouter("hover", "refresh").putExtras(bundle).routeFromContext(activity);

        // Cleared on every resume and set again in onActivityStopped when the count drops below
        // one.
        StayTimeWidgetManager.INSTANCE.setBackground(false);
        if (activity != null) {
            StayTimeWidgetManager.INSTANCE.resumeWidget(activity.hashCode());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18220, new Class[]{Activity.class},
            void.class).isSupported) {
            return;
        }
        // Called on every start, while TrendClient.stop runs only in handleEnterBackground.
        TrendClient.start();
        // Only the first start seen by this object launches the Reporter; lifecycle callbacks run
        // on the main thread, so the plain flag is read and cleared by one thread.
        if (mFirstActivity) {
            mFirstActivity = false;
            // Reporter setup and the A/B test lookup run on a new thread, off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18230, new Class[0],
                        void.class).isSupported) {
                        return;
                    }
                    Reporter.getInstance().start(activity.getApplicationContext(), new EnvProvider());
                    Reporter.getInstance().handleCommand(ABTest.getTestValue(activity.getApplicationContext(),
                        "20171108_appdevops0940"));
                }
            }).start();
        }
        // Incremented before the background check, so whenever the foreground path runs the count
        // is at least 1.
        mActivityCount++;
        if (mIsOnBackground) {
            // 从后台回到前台
            mIsBackToFront = true;
            mIsOnBackground = false;
            // Runs here rather than on resume, so it fires once per return to the foreground, not
            // on every resume.
            mForegroundEventHandler.handleEnterForeground();
            // A LoadingActivity coming forward skips the bomb-screen request; any other activity
            // builds a fresh one with trigger type 3 and listens on the clipboard.
            if (checkActivity(activity)) {
                mBombScreenRequest = new BombScreenRequest(activity);
                mBombScreenRequest.setTriggerType(3);
                mBombScreenRequest.registerClipboardListener(activity,
                    new BombScreenRequest.Result() {
                        @Override
                        public void onSuccess(BombScreenResBody body) {
                            if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 18232,
                                new Class[]{BombScreenResBody.class}, void.class).isSupported) {
                                return;
                            }
                            LogCat.debug("PasswordFlow", "backToFront - onSuccess");
                            // Dispatch uses the activity captured when this listener was
                            // registered.
                            mBombScreenRequest.dispatchByForm(activity, body);
                        }

                        @Override
                        public void onFailure(int code) {
                            if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 18231,
                                new Class[]{int.class}, void.class).isSupported) {
                                return;
                            }
                            LogCat.debug("PasswordFlow", "backToFront - onFailure: " + code);
                        }
                    });
            }
        }
        // Runs for every started activity, whether or not the app just returned.
        SilenceModeUtil.INSTANCE.updateActivitySilence(activity);
    }

    /**
     * Declared after its use but initialised at construction, so the first onActivityStarted sees
     * true.
     */
    private boolean mFirstActivity = true;

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18222,
            new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        mActivityCount--;
        // Tests below one rather than equal to zero, so any count of zero or less counts as
        // background.
        if (mActivityCount < 1) {
            // 从前台退到后台时
            mIsOnBackground = true;
            if (activity != null) {
                // The quit event is tracked only for a non-null activity; the remaining background
                // steps run regardless.
                Track.getInstance(activity).trackActivityEvent(activity, "A", "", "a_3003", "^homequit^");
            }
            mForegroundEventHandler.handleEnterBackground();
            // Counterpart to the hover refresh route sent from onActivityResumed.
            URLBridge.createInnerRouter("hover", "clear").routeFromContext(activity);

            StayTimeWidgetManager.INSTANCE.setBackground(true);
        }
    }

    private void registerStayTimeWidget(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 18226,
            new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // The bundle taken from getExtras is the one that, with taskType and taskId added below,
        // is handed to startStayTime.
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            Bundle bundle = activity.getIntent().getExtras();
            Serializable abt_params = bundle.getSerializable("url_param");
            // Both values are cast to String, so a url_param map holding a non-String taskType or
            // taskId throws ClassCastException here.
            if (abt_params instanceof HashMap) {
                HashMap params = (HashMap) abt_params;
                if (params.containsKey("taskType") && params.containsKey("taskId")) {
                    bundle.putString("taskType", (String)params.get("taskType"));
                    bundle.putString("taskId", (String)params.get("taskId"));
                }
            }

            String activityFullName = null;
            // Only a WebViewActivity gets a name: the url extra, or the url inside a WebViewBundle
            // when that extra is empty; every other activity passes null.
            if (activity instanceof WebViewActivity) {
                activityFullName = bundle.getString("url");
                if (TextUtils.isEmpty(activityFullName)) {
                    Serializable webViewBundle = bundle.getSerializable("webViewBundle");
                    if (webViewBundle instanceof WebViewBundle) {
                        activityFullName = ((WebViewBundle) webViewBundle).url;
                    }
                }
            }
            // The callback holds the activity, and onDestroy and onFinish look its widget up again
            // by hashCode rather than by taskId.
            StayTimeWidgetManager.INSTANCE.startStayTime(activity, bundle, activityFullName, savedInstanceState, new StayTimeFlowCallback() {
                @Override
                public void onDestroy(@NotNull String taskId) {
                    if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 18238,
                        new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    stayTimeTrackDestroy(activity);
                    LogCat.debug("stayTimeTest", "onDestroy - taskId: " + taskId);
                }

                @Override
                public void onFinish(@NotNull String taskId) {
                    if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 18237,
                        new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    stayTimeTrackFinish(activity);
                    LogCat.debug("stayTimeTest", "onFinish - taskId: " + taskId);
                }

                @Override
                public void onShow(@NotNull String taskId) {
                    if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 18236,
                        new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    LogCat.debug("stayTimeTest", "onShow - taskId: " + taskId);
                }

                @Override
                public void onStart(@NotNull String taskId) {
                    if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 18235,
                        new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    LogCat.debug("stayTimeTest", "onStart - taskId: " + taskId);
                }

                @Override
                public void onStop(@NotNull String taskId, long wasteTime) {
                    if (PatchProxy.proxy(new Object[]{taskId, new Long(wasteTime)}, this, changeQuickRedirect, false,
                        18234, new Class[]{String.class, long.class}, void.class).isSupported) {
                        return;
                    }
                    LogCat.debug("stayTimeTest", "onStop - taskId: " + taskId + ", wasteTime: " + wasteTime);
                }

                @Override
                public void process(@NotNull String taskId, long wasteTime) {
                    if (PatchProxy.proxy(new Object[]{taskId, new Long(wasteTime)}, this, changeQuickRedirect, false,
                        18233, new Class[]{String.class, long.class}, void.class).isSupported) {
                        return;
                    }
                    LogCat.debug("stayTimeTest", "process - taskId: " + taskId + ", wasteTime: " + wasteTime);
                }
            });
        }
    }

    /**
     * Sends one track event with fixed category, action and label strings, whose value is the
     * widget's track entity serialized to JSON; a null widget sends nothing.
     */
    private void stayTimeTrack(Activity activity, StayTimeWidget widget) {
        if (PatchProxy.proxy(new Object[]{activity, widget}, this, changeQuickRedirect, false, 18229,
            new Class[]{Activity.class, StayTimeWidget.class}, void.class).isSupported) {
            return;
        }
        if (widget != null) {
            LogCat.debug("stayTimeTest", "stayTimeTrack - category: cvg2021_apppublic_daojishipage, action: coupon_daojishi_show, label: 公共组件-倒计, value: " + JsonHelper.getInstance().toJson(widget.getTrackEntity()));
            Track.getInstance(activity).trackActivityEvent(activity, "cvg2021_apppublic_daojishipage", "coupon_daojishi_show", "公共组件-倒计", JsonHelper.getInstance().toJson(widget.getTrackEntity()));
        }
    }

    private void stayTimeTrackDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18228,
            new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // A missing widget means nothing is reported; an existing one is reported only if it has
        // not finished, whereas stayTimeTrackFinish reports unconditionally.
        StayTimeWidget widget = StayTimeWidgetManager.INSTANCE.getWidget(activity.hashCode());
        if (widget == null) {
            return;
        }
        if (!widget.isFinish()) {
            stayTimeTrack(activity, widget);
        }
    }

    private void stayTimeTrackFinish(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18227,
            new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        StayTimeWidget widget = StayTimeWidgetManager.INSTANCE.getWidget(activity.hashCode());
        if (widget == null) {
            return;
        }
        stayTimeTrack(activity, widget);
    }
}

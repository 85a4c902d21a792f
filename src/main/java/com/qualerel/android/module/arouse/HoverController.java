/*
 * Keeps one app-wide floating back view in step with the foreground activity for an arouse URL.
 * startArouse asks the server for a back scheme. A reply with a body stores the scheme, turns
 * shouldShow on and attaches or updates the view on the last known activity. HoverRefreshAction
 * feeds each activity change into onActivityChanged, which moves or removes the view, or runs the
 * scheme's back behaviour when the user leaves another screen for the main activity. Every method
 * shares the singleton's fields, and HoverClearAction wipes them through reset.
 */
package com.qualerel.android.module.arouse;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.arouse.entity.reqbody.GetBackSchemeReqBody;
import com.qualerel.android.module.arouse.entity.resbody.GetBackSchemeResBody;
import com.qualerel.android.module.arouse.entity.webservice.ArouseParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;

import java.lang.ref.WeakReference;

public class HoverController {
    /**
     * PatchProxy hook; each guarded method returns early when the proxy reports the call as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true only after a reply with a body. It is cleared when a new request starts, on a
     * business error and on reset, so an old scheme is not shown while a new one loads.
     */
    private boolean shouldShow;
    /**
     * Held weakly so the singleton does not keep a finished activity alive. It is the last
     * activity stored by onActivityChanged and the one the async reply draws on.
     */
    private WeakReference<Activity> activityRef;
    private GetBackSchemeResBody backScheme;
    /**
     * Id of the request in flight, or null once any callback has run. The next request uses it to
     * cancel this one.
     */
    private String requestId;
    /**
     * Only written by the setter and reset; onActivityChanged uses the count passed to it instead.
     */
    private int activityCount = 0;
    /**
     * Set when the arouse URL starts with the homepage route; while it is set, leaving to the main
     * activity never triggers the back behaviour.
     */
    private boolean isHomePageUrl = false;

    /**
     * Holder idiom: the instance is built when the holder class is first used, normally on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static HoverController instance = new HoverController();

        private InstanceHolder() {
        }
    }

    /**
     * Leaves activityRef and requestId untouched, so a request still in flight can later succeed
     * and set a new scheme.
     */
    public void reset() {
        this.shouldShow = false;
        this.backScheme = null;
        this.isHomePageUrl = false;
        this.activityCount = 0;
    }

    public int getActivityCount() {
        return this.activityCount;
    }

    public static HoverController getInstance() {
        return InstanceHolder.instance;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void onActivityChanged(Activity activity, int activityCount) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(activityCount)}, this, changeQuickRedirect, false, 20475, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.activityRef != null) {
            Activity lastActivity = this.activityRef.get();
            // Back behaviour needs all of these: a loaded scheme, a non-homepage URL, a move from
            // a screen that is neither loading nor main into the main activity, a passed count of
            // exactly 2, and a previous class outside the whitelist. Example: with directBack "1",
            // moving from another screen to the main activity at count 2 runs the hover view's
            // back action.
            if (lastActivity != null && this.backScheme != null && !this.isHomePageUrl && isLeavingToMain(lastActivity, activity) && activityCount == 2 && !isInBackWhiteList(lastActivity.getClass().getSimpleName())) {
                // With "1" the hover view performs the scheme's back action. With "2" the code
                // routes to the homepage with finishHome set and clears all state. Any other value
                // does nothing, but the method still returns.
                if ("1".equals(this.backScheme.directBack)) {
                    directBack(lastActivity);
                } else if ("2".equals(this.backScheme.directBack)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("finishHome", "1");
                    URLBridge.createInnerRouter("homepage", "homePage").putExtras(bundle).routeFromContext(activity);
                    getInstance().reset();
                }
                // Returning here skips storing the new activity, so activityRef still points at
                // the screen that was left.
                return;
            }
        }
        // Stored before any reply arrives, so onSuccess can attach the view to this activity.
        this.activityRef = new WeakReference<>(activity);
        // The view follows the state: it is shown or updated while a scheme is active and removed
        // otherwise.
        if (this.shouldShow && this.backScheme != null) {
            updateHoverView(activity);
        } else {
            detachHoverView(activity);
        }
    }

    /**
     * Compares the simple class name exactly with each item of the comma-separated backWhiteList.
     * Items are not trimmed, so "A, B" matches "A" but not "B".
     */
    private boolean isInBackWhiteList(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 20477, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.backScheme != null && !TextUtils.isEmpty(this.backScheme.backWhiteList)) {
            for (String item : this.backScheme.backWhiteList.split(",")) {
                if (item.equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when no hover view is attached to this activity, so the back action only works
     * where the view was shown.
     */
    private void directBack(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20483, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HoverArouseView hoverArouseView = findHoverView(activity);
        if (hoverArouseView != null && this.backScheme != null) {
            hoverArouseView.back(this.backScheme);
        }
    }

    /**
     * Compares simple class names only. The first activity must be neither the loading nor the
     * main activity, and the second must be the main activity.
     */
    private boolean isLeavingToMain(Activity one, Activity two) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{one, two}, this, changeQuickRedirect, false, 20476, new Class[]{Activity.class, Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (one != null && two != null && !"LoadingActivity".equals(one.getClass().getSimpleName()) && !"TongchengMainActivity".equals(one.getClass().getSimpleName()) && "TongchengMainActivity".equals(two.getClass().getSimpleName())) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the direct children of the decor view and returns the first HoverArouseView
     * among them.
     */
    private HoverArouseView findHoverView(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20480, new Class[]{Activity.class}, HoverArouseView.class);
        if (result.isSupported) {
            return (HoverArouseView) result.result;
        } else if (activity == null) {
            return null;
        } else {
            ViewGroup decorView = getDecorViewGroup(activity);
            int childCount = decorView.getChildCount();
            if (childCount <= 0) {
                return null;
            }
            for (int i = 0; i < childCount; i++) {
                View child = decorView.getChildAt(i);
                if (child instanceof HoverArouseView) {
                    return (HoverArouseView) child;
                }
            }
            return null;
        }
    }

    private ViewGroup getDecorViewGroup(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20481, new Class[]{Activity.class}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * A no-op when the activity has no hover view.
     */
    private void detachHoverView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20479, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HoverArouseView hoverArouseView = findHoverView(activity);
        if (hoverArouseView != null) {
            hoverArouseView.detach();
        }
    }

    /**
     * A null or empty URL is ignored and leaves the current scheme and view as they are.
     */
    public void startArouse(String arouseUrl) {
        if (PatchProxy.proxy(new Object[]{arouseUrl}, this, changeQuickRedirect, false, 20473, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(arouseUrl)) {
            requestBackScheme(arouseUrl);
        }
    }

    private void requestBackScheme(String arouseUrl) {
        if (PatchProxy.proxy(new Object[]{arouseUrl}, this, changeQuickRedirect, false, 20474, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // cancel the previous request still in flight
        if (!TextUtils.isEmpty(this.requestId)) {
            WrapperFactory.createBackgroundWrapper().cancelRequest(this.requestId);
        }
        // Hides the view until the new reply arrives. The old backScheme is kept but not shown,
        // because showing needs both shouldShow and backScheme.
        this.shouldShow = false;
        // Example: any URL starting with the homepage route sets the flag, so a later return to
        // the main activity never triggers the back behaviour.
        this.isHomePageUrl = !TextUtils.isEmpty(arouseUrl) && arouseUrl.startsWith("tctclient://homepage/homePage");
        GetBackSchemeReqBody body = new GetBackSchemeReqBody();
        body.arouseUrl = arouseUrl;
        // The returned id is kept so the next call can cancel this request. The callbacks write
        // the controller's fields directly.
        this.requestId = WrapperFactory.createBackgroundWrapper().sendRequest(RequesterFactory.createWithResponseType(new WebService(ArouseParameter.GET_BACK_SCHEME), body, GetBackSchemeResBody.class), new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBizError(JsonResponse rse, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{rse, info}, this, changeQuickRedirect, false, 20485, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops the scheme, but a view already on screen stays until the next activity
                // change detaches it.
                requestId = null;
                backScheme = null;
                shouldShow = false;
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{errorInfo, info}, this, changeQuickRedirect, false, 20486, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A transport error only clears the id. shouldShow is still false from the start
                // of the request, so nothing shows, and the older backScheme is kept.
                requestId = null;
            }

            @Override
            public void onSuccess(JsonResponse rse, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{rse, info}, this, changeQuickRedirect, false, 20484, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestId = null;
                // A null response leaves the state as it was set when the request started.
                if (rse != null) {
                    GetBackSchemeResBody responseBody = (GetBackSchemeResBody) rse.getPreParseResponseBody();
                    if (responseBody != null) {
                        backScheme = responseBody;
                        shouldShow = true;
                        // With no live activity the scheme is only stored, and the next
                        // onActivityChanged shows it.
                        Activity activity = activityRef != null ? activityRef.get() : null;
                        if (activity != null) {
                            updateHoverView(activity);
                            return;
                        }
                        return;
                    }
                    // A response with no parsed body clears any earlier scheme.
                    backScheme = null;
                    shouldShow = false;
                }
            }
        });
    }

    /**
     * An empty title removes the view instead of showing a blank one. Otherwise an existing view
     * is updated in place, or a new one is attached to the window when none is found.
     */
    private void updateHoverView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20478, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && !isExcludedActivity(activity)) {
            if (this.shouldShow && this.backScheme != null) {
                if (TextUtils.isEmpty(this.backScheme.title)) {
                    detachHoverView(activity);
                    return;
                }
                HoverArouseView hoverArouseView = findHoverView(activity);
                if (hoverArouseView != null) {
                    hoverArouseView.update(this.backScheme);
                } else {
                    new HoverArouseView(activity).attach(activity.getWindow()).update(this.backScheme);
                }
            }
        }
    }

    private boolean isExcludedActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20482, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (activity == null) {
            return false;
        } else {
            // The match is by substring, so any class whose simple name contains one of these
            // names, such as "MyLoadingActivityV2", is excluded.
            for (String item : new String[]{"LoadingActivity", "FirstIntroActivity", "FirstIntroADActivity", "BombScreenActivity"}) {
                if (activity.getClass().getSimpleName().contains(item)) {
                    return true;
                }
            }
            return false;
        }
    }
}

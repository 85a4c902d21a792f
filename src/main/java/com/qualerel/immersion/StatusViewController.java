package com.qualerel.immersion;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qualerel.immersion.modesettter.StatusBarSetter;

public class StatusViewController {

    /**
     * A resource id, resolved to a colour only when the fallback is shown.
     */
    private final int fallbackColorRes = R.color.immersion_black_50;

    private Window window;
    private Activity activity;
    private StatusBarSetter statusBarSetter;
    /**
     * Null means no mode has been requested yet, so the first call always reaches the setter.
     */
    private Boolean cachedLightMode;
    private ViewGroup decorContent;
    private View statusBarView;

    public final static int RESULT_UNSUPPORTED = -1;
    public final static int RESULT_UNCHANGED = 0;
    public final static int RESULT_NATIVE = 1;
    public final static int RESULT_FALLBACK = 2;

    public StatusViewController(Activity mActivity, Window mWindow) {
        this.activity = mActivity;
        this.window = mWindow;
        // Requires an existing content view, as isActivitySupported checks, because add and remove
        // use decorContent without a null check.
        decorContent = (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public void addStatusBarPadding(ViewGroup group, int statusBarHeight) {
        if (group != null && statusBarHeight > 0) {
            ViewGroup.LayoutParams params = group.getLayoutParams();
            // Only fixed heights grow, because MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative. Example: height 150 and bar 72 give height 222 and top padding +72, so the
            // content keeps 150 px below the bar.
            if (params.height > 0) {
                params.height += statusBarHeight;
                group.setLayoutParams(params);
            }
            group.setPadding(group.getPaddingLeft(), group.getPaddingTop() + statusBarHeight, group.getPaddingRight(), group.getPaddingBottom());
        }
    }

    public void addStatusBarView(View statusBar) {
        if (activity == null || statusBar == null || !ImmersionUtil.isImmersionSupported()) {
            return;
        }
        // Keeps a single bar view in the container by detaching the previous one first.
        if (statusBarView != null) {
            removeStatusBarView();
        }
        this.statusBarView = statusBar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // View.generateViewId exists from API 17. Below that the view keeps no id.
            statusBarView.setId(View.generateViewId());
        }
        int statusBarHeight = ImmersionUtil.getStatusBarHeight(activity);
        // Full width and exactly the status bar height in pixels. addView without an index appends
        // it as the last child.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        decorContent.addView(statusBar, params);
    }

    public void setStatusBarColor(int color) {
        if (activity == null) return;
        if (statusBarView == null) {
            // The local shadows the field. addStatusBarView stores it, unless it returns early
            // below API 19, in which case the next call creates a new view again.
            View statusBarView = new View(activity);
            statusBarView.setBackgroundColor(color);
            addStatusBarView(statusBarView);
        } else {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarDrawable(Drawable drawable) {
        if (activity == null || drawable == null) return;
        if (statusBarView == null) {
            View newView = new View(activity);
            newView.setBackground(drawable);
            addStatusBarView(newView);
        } else {
            statusBarView.setBackground(drawable);
        }
    }

    public View getStatusBarView() {
        return statusBarView;
    }


    /**
     * Expects a code returned by setStatusBarLightMode. UNCHANGED and NATIVE reset the setter to
     * dark mode, while FALLBACK and UNSUPPORTED leave the window alone. Any code other than
     * UNSUPPORTED guarantees that statusBarSetter was already created.
     */
    public void applyStatusBarMode(int type) {
        if (type == RESULT_UNSUPPORTED) {
            return;
        }
        if (type != RESULT_FALLBACK) {
            statusBarSetter.setStatusBarMode(window, false);
        }
    }

    public void removeStatusBarPadding(ViewGroup group, int statusBarHeight) {
        if (group != null && statusBarHeight > 0) {
            ViewGroup.LayoutParams params = group.getLayoutParams();
            if (params.height > 0) {
                params.height -= statusBarHeight;
                group.setLayoutParams(params);
            }
            // Exact inverse of addStatusBarPadding, e.g. top padding 72 with height 72 returns to
            // 0.
            group.setPadding(group.getPaddingLeft(), group.getPaddingTop() - statusBarHeight, group.getPaddingRight(), group.getPaddingBottom());
        }
    }

    public void removeStatusBarView() {
        // The view is detached whether it is VISIBLE or GONE.
        if (statusBarView != null) {
            decorContent.removeView(statusBarView);
            statusBarView = null;
        }
    }

    public int setStatusBarLightMode(boolean lightMode) {
        if (!ImmersionUtil.isImmersionSupported()) {
            return RESULT_UNSUPPORTED;
        }
        if (statusBarSetter == null) {
            statusBarSetter = new StatusBarSetter();
        }
        // Unboxed comparison. Requesting light mode twice returns UNCHANGED the second time
        // without touching the window.
        if (cachedLightMode != null && cachedLightMode == lightMode) {
            return RESULT_UNCHANGED;
        }
        // Recorded before the attempt, so a failed native switch is not retried for the same mode.
        cachedLightMode = lightMode;
        if (!statusBarSetter.setStatusBarMode(window, lightMode)) {

            if (lightMode) {
                if (statusBarView == null) {
                    setStatusBarColor(activity.getResources().getColor(fallbackColorRes));
                } else {
                    statusBarView.setBackgroundColor(activity.getResources().getColor(fallbackColorRes));
                    setStatusBarViewVisible(true);
                }
            } else {
                // Dark fallback hides the view with GONE instead of removing it, so a later light
                // request can show it again.
                setStatusBarViewVisible(false);
            }
            return RESULT_FALLBACK;
        } else {
            return RESULT_NATIVE;
        }
    }

    public void setStatusBarViewVisible(boolean visible) {
        // Skips setVisibility when the view is absent or already in the requested state. GONE also
        // drops the view from layout.
        if (statusBarView == null
                || (visible && statusBarView.getVisibility() == View.VISIBLE)
                || (!visible && statusBarView.getVisibility() == View.GONE)) {
            return;
        }
        statusBarView.setVisibility((visible ? View.VISIBLE : View.GONE));
    }
}

/*
 * Shows a content view over the whole screen in a dialog whose root frame fills the window. The
 * root frame holds the background and closes the window on a tap when that is allowed. The content
 * view can come in with an enter animation after show. On dismiss it can play an exit animation
 * and close the dialog when that animation ends. The dismissing flag spans that animation, so
 * extra dismiss calls made while the animation runs are ignored.
 */
package com.qualerel.widget.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.qualerel.widget.R;

/**
 * A window over the whole screen: its background fills the screen and the content view sits on it.
 * The content can come in and go out with animations; a tap on the background closes the window
 * when that is allowed (setCanceledOnTouchOutside / setOutsideCancelable).
 */
public class FullScreenWindow {
    private final Context context;
    private final Dialog dialog;
    private final FrameLayout root;
    private View contentView;
    private int enterAnimation;
    private int exitAnimation;
    private boolean animationEnabled = true;
    private boolean canceledOnTouchOutside;
    /**
     * True from the start of an exit animation until the next show, so that a second dismiss call
     * does not start the animation again.
     */
    private boolean dismissing;

    public FullScreenWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        // Taps on the content are consumed by the content itself, so only a tap on the bare
        // background reaches this listener.
        root.setOnClickListener(v -> {
            if (canceledOnTouchOutside) {
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.Tcw_FullScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // The window and its root are both sized to match the parent, so the root covers the
            // whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // A transparent window background lets the root's own background, set with
            // setBackgroundResource, be the only thing drawn behind the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setContentView(View view) {
        // The window holds one content view at a time; setting a new one drops the old one.
        root.removeAllViews();
        contentView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Frame layout params on the view are kept as they are; any other or missing params become
        // full width, wrap height, pinned to the bottom.
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
        // taps on the content do not reach the background
        view.setClickable(true);
        root.addView(view, lp);
    }

    public void setBackgroundResource(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setFitsSystemWindows(boolean fits) {
        root.setFitsSystemWindows(fits);
    }

    public void setEnterAnimation(int animRes) {
        this.enterAnimation = animRes;
    }

    public void setExitAnimation(int animRes) {
        this.exitAnimation = animRes;
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    /** Whether back closes the window. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    /**
     * Same as setCanceledOnTouchOutside.
     */
    public void setOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        // Returning early here stops a second show from restarting the enter animation on a window
        // that is already up.
        if (dialog.isShowing()) {
            return;
        }
        dismissing = false;
        dialog.show();
        // The enter animation runs only when animations are on, an animation resource has been set
        // and a content view exists; otherwise the content simply appears.
        if (animationEnabled && enterAnimation != 0 && contentView != null) {
            contentView.startAnimation(AnimationUtils.loadAnimation(context, enterAnimation));
        }
    }

    /** Closes the window, after the exit animation when there is one. */
    public void dismiss() {
        if (!dialog.isShowing() || dismissing) {
            return;
        }
        if (animationEnabled && exitAnimation != 0 && contentView != null) {
            dismissing = true;
            Animation animation = AnimationUtils.loadAnimation(context, exitAnimation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // The dismissal is posted to the root's queue and so runs after this callback
                    // has returned, not inside it.
                    root.post(dialog::dismiss);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            contentView.startAnimation(animation);
        } else {
            // With no usable exit animation the dialog closes at once.
            dialog.dismiss();
        }
    }
}

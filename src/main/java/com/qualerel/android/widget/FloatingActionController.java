/*
 * Drives a speed-dial floating button that fans out up to two labelled action rows and an optional
 * anchor view. The constructor binds fixed view ids from the activity and measures offsets after
 * the first layout pass. Taps on the button go through an optional anchor listener before the menu
 * toggles. Expanding does nothing unless setOperations has supplied both operations. On API 21 and
 * above each toggle plays one 350 ms AnimatorSet guarded by the animating flag, and expanded flips
 * only when that set ends. Tapping a row or a visible anchor collapses the menu, and pulseFab
 * chains two scale animations on the button itself.
 */
package com.qualerel.android.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;

public class FloatingActionController {
    /*floating button*/
    private FloatingActionButton fab;
    /*child item: above*/
    private RelativeLayout aboveLayout;
    private TextView aboveTitle;
    private ImageView aboveIcon;
    /*child item: below*/
    private RelativeLayout belowLayout;
    private TextView belowTitle;
    private ImageView belowIcon;
    private View anchorView;
    /*anchor clickListener*/
    private OnAnchorClickListener anchorClickListener;

    /**
     * Pixel gap between rows, from 24 dp via DimenUtils; spacing and both offsets stay 0 until the
     * posted runnable runs, so an expand before layout moves nothing.
     */
    private int spacing;
    private int belowOffset;
    private int aboveOffset;
    /**
     * Scale factor the pulse shrinks the button to before it grows back.
     */
    private final float collapsedScale = 0.3f;
    /**
     * Duration in milliseconds of each expand or collapse set.
     */
    private final long animationDuration = 350;
    /**
     * Set once an AnimatorSet starts and cleared in its end callback; while true, expand and
     * collapse return at once so two sets never drive the same views.
     */
    private boolean animating;

    private Activity activity;
    /**
     * Number of non-null operations from the last setOperations call, from 0 to 2.
     */
    private int buttonCount;
    private boolean expanded;

    public FloatingActionController(Activity activity){
        buttonCount = 0;
        expanded = false;
        animating = false;

        this.activity = activity;
        fab = (FloatingActionButton)activity.findViewById(R.id.float_button);
        aboveLayout = (RelativeLayout)activity.findViewById(R.id.rl_above);
        belowLayout = (RelativeLayout)activity.findViewById(R.id.rl_below);
        aboveTitle = (TextView)activity.findViewById(R.id.tv_title_above);
        aboveIcon = (ImageView)activity.findViewById(R.id.fb_above);
        belowTitle = (TextView)activity.findViewById(R.id.tv_title_below);
        belowIcon = (ImageView)activity.findViewById(R.id.fb_below);

        // Heights are 0 before layout, so the offsets are computed in a posted runnable. Example:
        // with height 168 px and spacing 72 px, belowOffset is 240 px and aboveOffset is
        // 2*72+2*168 = 480 px, which places the upper row one button-plus-gap above the lower one.
        fab.post(new Runnable() {
            @Override
            public void run() {
                spacing = DimenUtils.dpToPx(activity, 24f);
                belowOffset = fab.getHeight() + spacing;
                aboveOffset = 2 * spacing + 2 * fab.getHeight();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置了第一层事件监听
                boolean isAnchorConsume = anchorClickListener != null && anchorClickListener.onAnchorClick();
                if (!isAnchorConsume ) {
                    //事件未被消费则展开或收起菜单
                    if (expanded) {
                        collapseMenuFor();
                    } else {
                        expandMenuFor();
                    }
                }
            }
        });
    }

    /**
     * Before API 21 the rows and anchor are hidden at once with no animation; this branch runs
     * before the animating and count checks, so it always resets both flags.
     */
    private void collapseMenuFor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            belowLayout.setVisibility(View.GONE);
            aboveLayout.setVisibility(View.GONE);
            if (anchorView != null) {
                anchorView.setVisibility(View.GONE);
            }
            animating = false;
            expanded = false;
            return;
        }

        if (animating) {
            return;
        }

        // With fewer than two operations the menu is never expanded, so there is nothing to
        // collapse.
        if (buttonCount <= 1) {
            return;
        }

        ArrayList<Animator> animList = new ArrayList<Animator>();
        // Rotation, translation and alpha run from the expanded values back to rest, mirroring
        // expandMenuFor.
        animList.add(ObjectAnimator.ofFloat(fab, "rotation", 135f, 0f));
        if (buttonCount > 0) {
            animList.add(ObjectAnimator.ofFloat(belowLayout, "translationY", -belowOffset, 0f));
            Animator alpha = ObjectAnimator.ofFloat(belowLayout, "alpha", 1f, 0f);
            alpha.setInterpolator(new DecelerateInterpolator());
            animList.add(alpha);
        }
        if (buttonCount > 1) {
            animList.add(ObjectAnimator.ofFloat(aboveLayout, "translationY", -aboveOffset, 0f));
            Animator alpha = ObjectAnimator.ofFloat(aboveLayout, "alpha", 1f, 0f);
            alpha.setInterpolator(new DecelerateInterpolator());
            animList.add(alpha);
        }
        if (anchorView != null) {
            animList.add(ObjectAnimator.ofFloat(anchorView, "alpha", 1f, 0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animList);
        // Views are hidden only at the end so the fade-out stays visible; expanded turns false
        // only here, so a tap during the set reaches the animating check and is dropped.
        set.addListener(new AnimationCallback() {
            @Override
            public void onAnimationEnd(Animator animation) {
                belowLayout.setVisibility(View.GONE);
                aboveLayout.setVisibility(View.GONE);
                if (anchorView != null) {
                    anchorView.setVisibility(View.GONE);
                }
                animating = false;
                expanded = false;
            }
        });
        set.setDuration(animationDuration);
        set.start();
        animating = true;
    }

    /**
     * Unlike collapse, the operation count is checked before the API-level branch, so with fewer
     * than two operations nothing is shown even on older devices.
     */
    private void expandMenuFor() {
        if (buttonCount <= 1) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            belowLayout.setVisibility(View.VISIBLE);
            aboveLayout.setVisibility(View.VISIBLE);
            if (anchorView != null) {
                anchorView.setVisibility(View.VISIBLE);
            }
            animating = false;
            expanded = true;
            return;
        }

        if (animating) {
            return;
        }

        ArrayList<Animator> animList = new ArrayList<Animator>();
        // The button turns 135 degrees while each row slides up by its offset and fades in on an
        // accelerating curve.
        animList.add(ObjectAnimator.ofFloat(fab, "rotation", 0f, 135f));
        if (buttonCount > 0) {
            animList.add(ObjectAnimator.ofFloat(belowLayout, "translationY", 0f, -belowOffset));
            Animator alpha = ObjectAnimator.ofFloat(belowLayout, "alpha", 0f, 1f);
            alpha.setInterpolator(new AccelerateInterpolator());
            animList.add(alpha);
        }
        if (buttonCount > 1) {
            animList.add(ObjectAnimator.ofFloat(aboveLayout, "translationY", 0f, -aboveOffset));
            Animator alpha = ObjectAnimator.ofFloat(aboveLayout, "alpha", 0f, 1f);
            alpha.setInterpolator(new AccelerateInterpolator());
            animList.add(alpha);
        }
        if (anchorView != null) {
            animList.add(ObjectAnimator.ofFloat(anchorView, "alpha", 0f, 1f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animList);
        // Rows are GONE while collapsed, so they are made visible when the set starts or they
        // would animate unseen.
        set.addListener(new AnimationCallback() {
            @Override
            public void onAnimationStart(Animator animation) {
                belowLayout.setVisibility(View.VISIBLE);
                aboveLayout.setVisibility(View.VISIBLE);
                if (anchorView != null) {
                    anchorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                expanded = true;
            }
        });
        set.setDuration(animationDuration);
        set.start();
        animating = true;
    }

    /**
     * Empty listener so each set overrides only the callbacks it needs.
     */
    public class AnimationCallback implements Animator.AnimatorListener {

        AnimationCallback() {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * This is the second half of the pulse. The button grows from collapsedScale back to full size
     * around its centre in 150 ms.
     */
    private void scaleInFab() {
        ScaleAnimation fabScaleInAnimation = new ScaleAnimation(collapsedScale, 1f, collapsedScale, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        fabScaleInAnimation.setDuration(150L);
        fabScaleInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fab.startAnimation(fabScaleInAnimation);
    }

    /**
     * First half of the pulse: shrinks the button to collapsedScale around its centre in 150 ms on
     * a decelerating curve.
     */
    private void scaleOutFab() {
        ScaleAnimation fabScaleOutAnimation = new ScaleAnimation(1f, collapsedScale, 1f, collapsedScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fabScaleOutAnimation.setDuration(150L);
        fabScaleOutAnimation.setInterpolator(new DecelerateInterpolator());
        fabScaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the grow from the end callback makes it follow the shrink, giving a 300
                // ms pulse in total.
                scaleInFab();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(fabScaleOutAnimation);
    }

    /**
     * Plays only the scale pulse; expanded, animating and the rows are untouched.
     */
    public void pulseFab() {
        scaleOutFab();
    }

    /**
     * The anchor must be non-null since a click listener is set on it at once. Its taps collapse
     * the menu but are ignored while it is GONE, as a finished collapse leaves it.
     */
    public FloatingActionController setAnchorView(final View anchor) {
        anchorView = anchor;
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anchor.getVisibility() == View.GONE) {
                    return;
                }
                collapseMenuFor();
            }
        });
        return this;
    }

    public static class OperationInfo {
        public int iconRes;
        public String title;
        public View.OnClickListener clickListener;
    }

    public FloatingActionController setOperations(final OperationInfo operationBelow, OperationInfo operationAbove) {
        // The count restarts at 0 so it reflects only this call; the first argument fills the
        // lower row and the second the upper row.
        buttonCount = 0;
        if (operationBelow != null) {
            belowIcon.setImageDrawable(activity.getResources().getDrawable(operationBelow.iconRes));
            belowTitle.setText(operationBelow.title);
            // Icon and title share the same wrapped listener, so tapping either collapses the menu
            // and then runs the operation's listener.
            belowIcon.setOnClickListener(new ActionButtonClickListener(operationBelow.clickListener));
            belowTitle.setOnClickListener(new ActionButtonClickListener(operationBelow.clickListener));
            buttonCount++;
        }

        if (operationAbove != null) {
            aboveIcon.setImageDrawable(activity.getResources().getDrawable(operationAbove.iconRes));
            aboveTitle.setText(operationAbove.title);
            aboveIcon.setOnClickListener(new ActionButtonClickListener(operationAbove.clickListener));
            aboveTitle.setOnClickListener(new ActionButtonClickListener(operationAbove.clickListener));
            buttonCount++;
        }

        return this;
    }

    public class ActionButtonClickListener implements View.OnClickListener {
        private View.OnClickListener clickListener;

        public ActionButtonClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Collapse is started before the caller's action runs; a null listener just collapses.
            collapseMenuFor();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public interface OnAnchorClickListener {
        // true 标识事件已被消费，不再冲突执行
        boolean onAnchorClick();
    }
    // 设置事件监听接口
    public FloatingActionController setAnchorClickListener(OnAnchorClickListener listener) {
        anchorClickListener = listener;
        return this;
    }

    /**
     * Adds dp, converted to pixels, to the bottom margin of the button and both rows so they shift
     * up together. Margins accumulate across calls, and each view must have MarginLayoutParams or
     * the cast throws ClassCastException.
     */
    public void addBottomMargin(int dp) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        layoutParams.bottomMargin += DimenUtils.dpToPx(activity, dp);
        fab.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams aboveLayoutParams = (ViewGroup.MarginLayoutParams) aboveLayout.getLayoutParams();
        aboveLayoutParams.bottomMargin += DimenUtils.dpToPx(activity, dp);
        aboveLayout.setLayoutParams(aboveLayoutParams);

        ViewGroup.MarginLayoutParams belowLayoutParams = (ViewGroup.MarginLayoutParams) belowLayout.getLayoutParams();
        belowLayoutParams.bottomMargin += DimenUtils.dpToPx(activity, dp);
        belowLayout.setLayoutParams(belowLayoutParams);
    }

    /**
     * Only the button's visibility changes; the rows, anchor and expanded state are left as they
     * are.
     */
    public FloatingActionController setFabVisible(boolean visible) {
        fab.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


}

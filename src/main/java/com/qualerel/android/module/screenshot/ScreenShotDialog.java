/*
 * Right-aligned dialog that shows a screenshot thumbnail with share and edit buttons. Callers may
 * hand over the bitmap and click listener before or after the views exist: each setter stores the
 * value and applies it to any views already found, and initView applies the stored values once
 * onCreate runs. show plays a two-step entry animation and starts a 5.5-second timer whose finish
 * dismisses the dialog only when its Activity is no longer alive. dismiss cancels that timer and
 * drops the bitmap reference, and the edit button and its divider appear only when DoodleManager
 * reports support for the activity.
 */
package com.qualerel.android.module.screenshot;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.screenshot.doodle.DoodleManager;
import com.qualerel.utils.AppUtils;

/**
 * 截屏弹框
 */
public class ScreenShotDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be an Activity, because initView casts it for the DoodleManager check and any other
     * Context throws ClassCastException on first show.
     */
    private Context mContext;
    /**
     * Kept so that initView can attach a listener that was set before onCreate.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Created in onCreate; Dialog.show runs onCreate on its first call before super.show returns,
     * so show finds this non-null.
     */
    private CountTimer mCountTimer;

    /**
     * Milliseconds, passed as both the total time and the tick interval, so the timer only matters
     * for its single onFinish.
     */
    private static final int DIALOG_ON_TIME = 5500;
    private LinearLayout mLlHomeScreenShot;
    private TextView tv_share, tv_edit;
    private ImageView mIvShareImage;
    private View view_line;
    // 屏幕截图Bitmap
    private Bitmap mDisplayBitmap;
    // 动画
    private ObjectAnimator mImageAnimator;
    // 小鱼动画
    private ObjectAnimator mFishAnimator;
    // 小鱼图标
    private ImageView mIvShareFish;
    /**
     * False until initView runs the DoodleManager check.
     */
    private boolean isSupportDoodle;
    private RelativeLayout mDialogContainer;

    public ScreenShotDialog(Context context) {
        super(context, R.style.Dialog_ScreenShot);

        this.mContext = context;
    }


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27427, new Class[]{android.os.Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_dialog_layout);
        initView();
        getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mCountTimer = new CountTimer(DIALOG_ON_TIME, DIALOG_ON_TIME);

    }


    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27428, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mLlHomeScreenShot = (LinearLayout) this.findViewById(R.id.ll_home_screenshot);
        mIvShareImage = (ImageView) this.findViewById(R.id.iv_share_image);
        tv_share = (TextView) this.findViewById(R.id.tv_share);
        tv_edit = (TextView) this.findViewById(R.id.tv_edit);
        view_line = findViewById(R.id.view_line);
        // Applies a bitmap that was handed to updateBitmap before the views existed.
        if (mDisplayBitmap != null && !mDisplayBitmap.isRecycled()) {
            mIvShareImage.setImageBitmap(mDisplayBitmap);
        }
        mIvShareFish = (ImageView) findViewById(R.id.iv_share_fish);
        mDialogContainer = (RelativeLayout) findViewById(R.id.rl_share_shotscreen_dialog);
        // mOnClickListener is still null here if setOnClickListener has not been called yet. The
        // container view gets its listener only from setOnClickListener, and only when that call
        // comes after onCreate.
        tv_share.setOnClickListener(mOnClickListener);
        tv_edit.setOnClickListener(mOnClickListener);
        mIvShareImage.setOnClickListener(mOnClickListener);
        isSupportDoodle = DoodleManager.getInstance().hasServiceSwitchContent((Activity) mContext);
        tv_edit.setVisibility(isSupportDoodle ? View.VISIBLE : View.GONE);
        // The divider mirrors the edit button, so no stray line shows when editing is hidden.
        view_line.setVisibility(tv_edit.getVisibility());

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 27429, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mOnClickListener = onClickListener;
        // Before onCreate these views are null, so the listener is only stored and initView
        // attaches it later.
        if (tv_share != null && tv_edit != null && mIvShareImage != null) {
            tv_share.setOnClickListener(mOnClickListener);
            tv_edit.setOnClickListener(mOnClickListener);
            mIvShareImage.setOnClickListener(mOnClickListener);
        }
        if (mDialogContainer != null) {
            mDialogContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * 动画显示右侧分享框
     */
    private void showAnim() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27430, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Both views start hidden so neither appears before its own animator begins; each
        // listener's onAnimationStart makes its view visible.
        mIvShareFish.setVisibility(View.INVISIBLE);
        mLlHomeScreenShot.setVisibility(View.INVISIBLE);

        // 位移
        PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", 100f, 0f);
        // 缩放
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        // Panel animation: over 500 ms it scales from 0 to 1 on both axes while sliding up from
        // 100 pixels below to its resting place.
        mImageAnimator = ObjectAnimator.ofPropertyValuesHolder(mLlHomeScreenShot, pvhScaleX, pvhScaleY, pvhTranslateY).setDuration(500);

        // 透明
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // The fish grows past full size to 1.2 and settles back at 1 while fading in, also over
        // 500 ms.
        PropertyValuesHolder pvhFishScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder pvhFishScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        mFishAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvShareFish, pvhFishScaleX, pvhFishScaleY, pvhAlpha).setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // The fish plays first and the panel starts when it ends, so the whole entry takes 1000
        // ms.
        animatorSet.play(mFishAnimator).before(mImageAnimator);
        mFishAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27434, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mIvShareFish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27435, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops the finished animator reference; showAnim builds new animators on every
                // show.
                mFishAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mImageAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27436, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mLlHomeScreenShot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27437, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mImageAnimator = null;
            }
        });
        animatorSet.start();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27432, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // On the first show this runs onCreate, so the views used by showAnim exist before it is
        // called.
        super.show();
        showAnim();
        if (mCountTimer != null) {
            mCountTimer.start();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27433, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Cancelled so that no onFinish fires for a dialog that is already gone.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        // Only the dialog's reference is dropped; the ImageView keeps showing the last bitmap
        // until updateBitmap replaces it.
        mDisplayBitmap = null;
    }

    public void updateBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 27431, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or recycled bitmaps are ignored, and the previous image stays.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.mDisplayBitmap = bitmap;
            if (mIvShareImage != null) {
                mIvShareImage.setImageBitmap(bitmap);
            }
        }
    }

    public boolean isSupportDoodle() {
        return isSupportDoodle;
    }

    /**
     * Inner (non-static) class, so onFinish can reach the enclosing dialog's state.
     */
    public class CountTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27438, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Dismisses only when the dialog is still showing and its Activity is reported as not
            // alive; with a live Activity the dialog stays open after the 5.5 seconds.
            if (ScreenShotDialog.this.isShowing() && ScreenShotDialog.this.mContext instanceof Activity) {
                if (!AppUtils.isActivityAlive((Activity) ScreenShotDialog.this.mContext)) {
                    ScreenShotDialog.this.dismiss();
                }
            }
        }

    }

}

/*
 * Drives a cover that slides across a comment-state box to switch it between two looks. A global
 * layout listener keeps the cover tv_comment the same size as rl_comment. showValueAnimator slides
 * the cover in from fully off-left. Past the halfway point it turns the text white and shows
 * downDrawable, then reports to the listener. hideValueAnimator slides the cover back out and
 * restores the primary text colour and upDrawable. The animatorIsRunning flag makes either call a
 * no-op while an animation is running.
 */
package com.qualerel.android.module.comment.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.comment.R;

/**
 * 描述:评论状态改变时的动画
 */
public class CommentValueAnimator extends RelativeLayout {

    private ImageView mCommentPic;//中间的点或叉图片

    private TextView mCommentBackGround;//覆盖的TextView

    private TextView mCommentLevel;//覆盖的TextView的文本

    private RelativeLayout mCommentRelative;

    private Drawable upDrawable, downDrawable;//中间点或叉图片

    /**
     * Set in each animator's onAnimationStart and cleared in its onAnimationEnd.
     */
    private boolean animatorIsRunning = false;//标志是否正在改变字符串动画

    private CommentValueAnimatorListener mCommentValueAnimatorListener;//当显示动画结束时调用此监听器

    public CommentValueAnimator(Context context) {
        super(context);
        initView();
    }

    public CommentValueAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentValueAnimator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's own layout attributes from the XML are dropped
        // and addView gives it default parameters.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.comment_value_animator_view, null);
        mCommentBackGround = (TextView) mView.findViewById(R.id.tv_comment);
        mCommentPic = (ImageView) mView.findViewById(R.id.img_comment);
        mCommentLevel = (TextView) mView.findViewById(R.id.tv_level);
        mCommentRelative = (RelativeLayout) mView.findViewById(R.id.rl_comment);
        addView(mView);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Does nothing until this view has been laid out with a non-zero size.
                if (getWidth() > 0 && getHeight() > 0) {
                    ViewGroup.LayoutParams params = mCommentBackGround.getLayoutParams();
                    // Returns when the sizes already match, because setLayoutParams requests
                    // another layout, which would fire this listener again without end.
                    if (params.width == mCommentRelative.getWidth() && params.height == mCommentRelative.getHeight()) {
                        return;
                    }
                    params.width = mCommentRelative.getWidth();
                    params.height = mCommentRelative.getHeight();
                    mCommentBackGround.setLayoutParams(params);
                }
            }
        });
    }

    //设置覆盖照片
    public void setCommentPic(Drawable upDrawable, Drawable downDrawable) {
        this.upDrawable = upDrawable;
        this.downDrawable = downDrawable;
        // The up image is the one shown until showValueAnimator passes its midpoint.
        mCommentPic.setImageDrawable(upDrawable);
    }

    //设置覆盖文本
    public void setCommentLevel(CharSequence charSequence) {
        mCommentLevel.setText(charSequence);
    }

    //监听器
    public interface CommentValueAnimatorListener {
        /**
         * Only showValueAnimator calls this, and it always passes true.
         */
        void OnValueAnimator(boolean isLeft);//显示动画结束时传入true
    }

    //设置监听器
    public void setCommentValueAnimatorListener(CommentValueAnimatorListener mCommentValueAnimatorListener) {
        this.mCommentValueAnimatorListener = mCommentValueAnimatorListener;
    }

    /**
     * 显示动画,从左向右
     */
    public void showValueAnimator() {
        if (animatorIsRunning) {//如果动画在执行，直接返回。
            return;
        }

        // With a box 300 px wide, the cover moves from -300 to 0 px, sliding in from the left
        // until it covers the box.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(-mCommentRelative.getWidth(), 0);
        // Resets alpha to 1 so the cover is opaque even if its alpha was changed elsewhere.
        mCommentBackGround.setAlpha(1);
        mValueAnimator.setDuration(200);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCommentBackGround.setTranslationX((Float) animation.getAnimatedValue());
                // The threshold uses integer division, so a 300 px width gives -150. Each frame
                // above -150 reapplies the white text and downDrawable, so the switch happens at
                // the midpoint.
                if ((Float) animation.getAnimatedValue() > (-mCommentRelative.getWidth() / 2)) {
                    mCommentLevel.setTextColor(getResources().getColor(R.color.main_white));
                    if (downDrawable != null) {
                        mCommentPic.setImageDrawable(downDrawable);
                    }
                }
            }
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animatorIsRunning = true;
                // Selected is set at the start of showing, so selector-based drawables change
                // right away, while hiding clears it only at the end.
                setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorIsRunning = false;
                if (mCommentValueAnimatorListener != null) {
                    // Only the show animation notifies the listener, and only when it ends.
                    mCommentValueAnimatorListener.OnValueAnimator(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mValueAnimator.start();
    }

    /**
     * 隐藏动画,从右向左
     */
    public void hideValueAnimator() {
        if (animatorIsRunning) {//如果动画在执行，直接返回。
            return;
        }

        // Mirror of the show animation: with a 300 px width, the cover moves from 0 to -300 px and
        // exits to the left.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, -mCommentRelative.getWidth());
        mValueAnimator.setDuration(200);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCommentBackGround.setTranslationX((Float) animation.getAnimatedValue());
                // Restores the primary text colour and up image once the cover is more than half
                // hidden, below -150 for a 300 px width.
                if ((Float) animation.getAnimatedValue() < (-mCommentRelative.getWidth() / 2)) {
                    mCommentLevel.setTextColor(getResources().getColor(R.color.main_primary));
                    if (upDrawable != null) {
                        mCommentPic.setImageDrawable(upDrawable);
                    }
                }
            }
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animatorIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorIsRunning = false;
                // Selected is cleared only after the cover has fully left, so the selected look
                // lasts for the whole slide.
                setSelected(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mValueAnimator.start();
    }

    /**
     * Delegates unchanged to RelativeLayout.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Delegates unchanged to RelativeLayout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

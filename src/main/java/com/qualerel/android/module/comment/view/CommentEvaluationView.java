/*
 * Presents three tappable rating choices (good, middle, bad) as CommentValueAnimator children
 * inflated into this layout. Taps and setRatingBarCount both go through setEvaluationLevel, which
 * records that a choice was made and, unless an animation is still running, calls
 * setCommentValueAnimator. That method starts the show animation on the chosen item and hides the
 * others that report themselves selected. It blocks further choices through canClick until the
 * item's animator listener reports back; that callback re-enables clicks and passes a score of 5,
 * 3 or 1 to the registered listener. Choosing the item that is already selected fires the
 * AnimatorClick hook instead, and initView must run before any click or setter that touches the
 * items.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.comment.R;

/**
 * 评价组件（好差评）
 *
 */
@NBSInstrumented
public class CommentEvaluationView extends RelativeLayout implements View.OnClickListener {

    /**
     * Static hook read by PatchProxy; when the proxy reports a call as supported, the method
     * returns early without its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three level keys are compared only with equals inside this class; any other string
     * reaching setCommentValueAnimator changes nothing.
     */
    private static final String GOOD_APPRAISAL = "good_appraisal";// 好评
    private static final String BAD_APPRAISAL = "bad_appraisal";// 差评
    private static final String MIDDLE_APPRAISAL = "middle_appraisal";// 中评

    /**
     * Set on every request through setEvaluationLevel, including one dropped because an animation
     * is running, and never reset in this class.
     */
    private boolean choseEvaluation = false;// 判断是否选择了“好差评”
    /**
     * False from the start of a show animation until that item's animator listener runs; while
     * false, new level requests are dropped, not queued.
     */
    private boolean canClick = true;
    private OnRatingItemClickListener mItemClickListener;
    /**
     * Assigned only in initView; each method that touches them throws a NullPointerException if
     * initView has not run.
     */
    private CommentValueAnimator mGoodCommentValue, mGeneralCommentValue, mBadCommentValue;

    public CommentEvaluationView(Context context) {
        super(context);
    }

    public CommentEvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEvaluationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnRatingItemClickListener {

        /**
         * Receives the score of the item whose show animation reported back: 5 for good, 3 for
         * middle, 1 for bad.
         */
        void onClick(int position);

    }

    /**
     * Example: good is selected and the user taps bad, so good is hidden, bad starts showing and
     * canClick becomes false until bad's listener reports 1.
     */
    private void setCommentValueAnimator(String mEvaluationLevel) {
        if (PatchProxy.proxy(new Object[]{mEvaluationLevel}, this, changeQuickRedirect, false, 21596, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GOOD_APPRAISAL.equals(mEvaluationLevel)) {

            if (!mGoodCommentValue.isSelected()) {
                canClick = false;
                mGoodCommentValue.showValueAnimator();
            } else {
                // No animation starts on this path, so canClick stays true and the item remains
                // selected.
                strikeAnimatorClick();
            }
            if (mGeneralCommentValue.isSelected()) {
                mGeneralCommentValue.hideValueAnimator();
            }
            if (mBadCommentValue.isSelected()) {
                mBadCommentValue.hideValueAnimator();
            }
        } else if (MIDDLE_APPRAISAL.equals(mEvaluationLevel)) {
            if (mGoodCommentValue.isSelected()) {
                mGoodCommentValue.hideValueAnimator();
            }
            if (!mGeneralCommentValue.isSelected()) {
                canClick = false;
                mGeneralCommentValue.showValueAnimator();
            } else {
                strikeAnimatorClick();
            }
            if (mBadCommentValue.isSelected()) {
                mBadCommentValue.hideValueAnimator();
            }
        } else if (BAD_APPRAISAL.equals(mEvaluationLevel)) {
            if (mGoodCommentValue.isSelected()) {
                mGoodCommentValue.hideValueAnimator();
            }
            if (mGeneralCommentValue.isSelected()) {
                mGeneralCommentValue.hideValueAnimator();
            }
            if (!mBadCommentValue.isSelected()) {
                canClick = false;
                mBadCommentValue.showValueAnimator();
            } else {
                strikeAnimatorClick();
            }
        }

    }

    private void setEvaluationLevel(String mEvaluationLevel) {
        if (PatchProxy.proxy(new Object[]{mEvaluationLevel}, this, changeQuickRedirect, false, 21595, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        choseEvaluation = true;
        // The flag above is set first, so a request made during an animation still counts as a
        // choice while changing nothing on screen.
        if(!canClick) {
            return;
        }
        setCommentValueAnimator(mEvaluationLevel);
    }

    public boolean getChoseEvaluation() {
        return choseEvaluation;
    }

    /**
     * Inflates the layout with no parent and attaches it at the end with addView; a second call
     * would add another copy and repoint the three item fields to it.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View evaluationView = LayoutInflater.from(getContext()).inflate(R.layout.comment_evaluation_view, null);
        mGoodCommentValue = evaluationView.findViewById(R.id.cv_good_comment);
        mGeneralCommentValue = evaluationView.findViewById(R.id.cv_general_comment);
        mBadCommentValue = evaluationView.findViewById(R.id.cv_bad_comment);
        mGoodCommentValue.setCommentPic(getResources().getDrawable(R.drawable.btn_praise_critique), getResources().getDrawable(R.drawable.btn_praise_critique_selected));
        mGoodCommentValue.setCommentLevel("好评");
        mGoodCommentValue.setCommentValueAnimatorListener(new CommentValueAnimator.CommentValueAnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnValueAnimator(boolean valueAnimatorIsEnd) {
                if (PatchProxy.proxy(new Object[]{new Byte(valueAnimatorIsEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21600, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The argument is not read, so every call re-opens clicks before the score is
                // reported.
                canClick = true;
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(5);
                }
            }
        });
        mGeneralCommentValue.setCommentPic(getResources().getDrawable(R.drawable.btn_well_critique), getResources().getDrawable(R.drawable.btn_well_critique_selected));
        mGeneralCommentValue.setCommentLevel("中评");
        mGeneralCommentValue.setCommentValueAnimatorListener(new CommentValueAnimator.CommentValueAnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnValueAnimator(boolean valueAnimatorIsEnd) {
                if (PatchProxy.proxy(new Object[]{new Byte(valueAnimatorIsEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21601, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                canClick = true;
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(3);
                }
            }
        });
        mBadCommentValue.setCommentPic(getResources().getDrawable(R.drawable.btn_bad_critique), getResources().getDrawable(R.drawable.btn_bad_critique_selected));
        mBadCommentValue.setCommentLevel("差评");
        mBadCommentValue.setCommentValueAnimatorListener(new CommentValueAnimator.CommentValueAnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnValueAnimator(boolean valueAnimatorIsEnd) {
                if (PatchProxy.proxy(new Object[]{new Byte(valueAnimatorIsEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21602, new Class[]{Boolean.TYPE},
                        Void.TYPE).isSupported) {
                    return;
                }
                canClick = true;
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(1);
                }
            }
        });
        // This view receives all three items' taps and dispatches them by view id in onClick.
        mGoodCommentValue.setOnClickListener(this);
        mGeneralCommentValue.setOnClickListener(this);
        mBadCommentValue.setOnClickListener(this);
        addView(evaluationView);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21594, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Ids other than the three items fall through with no effect, and the exit call below
        // still runs so enter and exit stay paired.
        int i = v.getId();
        if (i == R.id.cv_good_comment) {
            setEvaluationLevel(GOOD_APPRAISAL);

        } else if (i == R.id.cv_general_comment) {
            setEvaluationLevel(MIDDLE_APPRAISAL);

        } else if (i == R.id.cv_bad_comment) {
            setEvaluationLevel(BAD_APPRAISAL);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Adds only the patch check before deferring to RelativeLayout's own measurement.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = CommentEvaluationView.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 21598, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setClickNotifyListener(OnRatingItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Maps a score to a level: 1 is bad, 2 or 3 middle, 4 or 5 good, and any other value is
     * ignored. Example: setRatingBarCount(4) shows the good item, whose listener later reports 5,
     * not 4. As it goes through setEvaluationLevel, it also marks a choice and is dropped while an
     * animation runs.
     */
    public void setRatingBarCount(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 21597, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (position) {
            case 1:
                setEvaluationLevel(BAD_APPRAISAL);
                break;
            case 2:
            case 3:
                setEvaluationLevel(MIDDLE_APPRAISAL);
                break;
            case 4:
            case 5:
                setEvaluationLevel(GOOD_APPRAISAL);
                break;
        }

    }

    /**
     * The good and bad items get the fixed bg_downline_common background, while the argument
     * itself is used as the background resource id for the middle item.
     */
    public void setRatingBarDescBackground(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 21592, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mGoodCommentValue.setBackgroundResource(R.drawable.bg_downline_common);
        mGeneralCommentValue.setBackgroundResource(position);
        mBadCommentValue.setBackgroundResource(R.drawable.bg_downline_common);
    }

    /**
     * Invoked when the item chosen is already selected, in place of a show animation.
     */
    public interface AnimatorClick {
        void onClick();
    }

    private AnimatorClick animatorClick;

    public void setAnimatorClick(AnimatorClick animatorClick) {
        this.animatorClick = animatorClick;
    }

    /**
     * Does nothing when no AnimatorClick has been set.
     */
    private void strikeAnimatorClick(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(animatorClick != null) {
            animatorClick.onClick();
        }
    }
}

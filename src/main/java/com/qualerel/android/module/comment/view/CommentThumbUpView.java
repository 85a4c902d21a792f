/*
 * Drives a like button that plays a one-shot GIF and, half a second later, a "+1" label that
 * floats up and fades. thumbUp rewinds and starts the shared GifDrawable and posts a delayed
 * message to mHandler, which starts animAndOne. When the animator starts, it colours the count
 * orange and calls onThumbUp. When the GIF completes, it swaps in a static image and calls
 * onThumbUpEnd. setHasThumbUp sets the static liked or unliked state and stops anything still
 * pending: the queued message, the animator and the GIF.
 */
package com.qualerel.android.module.comment.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.comment.R;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 评论列表的点赞控件
 */
public class CommentThumbUpView extends RelativeLayout {


    private Context mContext;
    private GifImageView img_thumb_up;    //点赞图标
    private TextView tv_num;  //点赞总数
    private TextView tv_and_one;   //+1扑上来的一个不断向上伸展并消失的运动动画
    private final long DURATION_AND_ONE_ANIM = 500;    // And One Animation 执行时长
    /**
     * Delay between starting the GIF in thumbUp and posting the +1 animation through mHandler.
     */
    private final long AND_ONE_START_TIME = 500;      // GIF 动画开始后延迟播放 And One Animator 的时长

    private final int MSG_CODE_AND_ONE_ANIM = 1;    // And One Animator 播放

    private ObjectAnimator animAndOne;      // And One Animator
    private OnThumbUpListener thumbUpListener;   //监听点赞
    /**
     * Stays null if the GIF resource fails to load, and then thumbUp does nothing.
     */
    private GifDrawable gifDrawable;

    public CommentThumbUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();            //初始化ui
        initAnimation();    //初始化动画
    }

    /**
     * and one 的位移动画
     */
    private void initAnimation() {

        /*透明度为从不透明到全透明*/
        PropertyValuesHolder rotationAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        /*向上位移40*/
        PropertyValuesHolder rotationY = PropertyValuesHolder.ofFloat("translationY", 0f, -40);

        // Runs translationY from 0 to -40 px and alpha from 1 to 0 together over 500 ms, so the
        // label rises while fading out.
        animAndOne = ObjectAnimator.ofPropertyValuesHolder(tv_and_one, rotationY, rotationAlpha);
        animAndOne.setDuration(DURATION_AND_ONE_ANIM);

        animAndOne.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv_and_one.setVisibility(View.VISIBLE);
                // Runs when the +1 starts, about 500 ms after thumbUp, so listeners see onThumbUp
                // after that delay rather than at the tap.
                tv_num.setTextColor(getResources().getColor(R.color.main_orange));

                if (thumbUpListener != null) {
                    thumbUpListener.onThumbUp();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv_and_one.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancelling, for example from setHasThumbUp, also removes the label, so a
                // half-faded "+1" is not left on screen.
                tv_and_one.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.comment_thumb_up_view, this);

        img_thumb_up = (GifImageView) findViewById(R.id.img_thumb_up);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_and_one = (TextView) findViewById(R.id.tv_and_one);
        tv_and_one.setVisibility(View.GONE);

        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.like);
            // A loop count of 1 plays the GIF once, so onAnimationCompleted fires after a single
            // pass.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Replaces the finished GIF with a static image, so the icon does not sit on
                    // the GIF's last frame.
                    img_thumb_up.setImageDrawable(
                            getResources().getDrawable(R.drawable.upvote_19));

                    if (thumbUpListener != null) {
                        thumbUpListener.onThumbUpEnd();
                    }

                }
            });
        } catch (IOException e) {
            // On failure gifDrawable stays null, and the null checks in thumbUp and setHasThumbUp
            // skip the animation.
            e.printStackTrace();
        }
    }


    public void addThumbUpListener(OnThumbUpListener thumbUpListener) {
        this.thumbUpListener = thumbUpListener;
    }

    /**
     * 点赞或取消点赞
     */
    public void setHasThumbUp(boolean hasThumbUp) {
        img_thumb_up.setImageDrawable(getResources().getDrawable(hasThumbUp ? R.drawable.upvote_00 : R.drawable.commentcentre_icon_like));
        tv_num.setTextColor(getResources().getColor(hasThumbUp ? R.color.main_orange : R.color.main_secondary));

        // Drops a +1 message still queued from a thumbUp less than 500 ms ago, so the label cannot
        // pop up after the state was reset.
        mHandler.removeMessages(MSG_CODE_AND_ONE_ANIM);
        if (animAndOne != null) animAndOne.cancel();
        if (gifDrawable != null)  gifDrawable.stop();
    }

    /**
     * 设置点赞数值
     */
    public void setThumbUpContent(String content) {
        tv_num.setText(content);
    }


    /**
     * And One Animator 播放
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE_AND_ONE_ANIM) {
                animAndOne.start();
            }
        }
    };

    /**
     * 点赞
     */
    public void thumbUp() {
        // Taps are ignored while the GIF is still playing, so repeated taps neither restart it nor
        // queue extra +1 animations.
        if (gifDrawable != null && !gifDrawable.isPlaying()) {
            img_thumb_up.setImageDrawable(gifDrawable);
            // The same drawable is reused on each like, so it is rewound to frame 0 before each
            // play.
            gifDrawable.seekTo(0);
            gifDrawable.start();
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AND_ONE_ANIM, AND_ONE_START_TIME);
        }
    }



    public interface OnThumbUpListener {
        void onThumbUp();

        void onThumbUpEnd();
    }
}

/*
 * Builds a square media grid cell by inflating a layout into this FrameLayout and routing clicks
 * on its photo and selection button to one handler. Callers set the button's visibility and
 * checked state, show or hide the video badge with its duration, and register an ImageClickListen
 * to hear photo taps. Every public method other than the two getters and the listener setter first
 * asks PatchProxy whether to skip its own body.
 */
package com.qualerel.android.module.media.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.image.photoup.photopick.view.CheckableImageView;
import com.qualerel.android.module.photo.R;
import com.qualerel.widget.aspectradio.RatioImageView;

/**
 * 功能：媒体网格条目，包含方形图片、选择框，以及视频标识和时长
 *
 */
@NBSInstrumented
public class MediaItemLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Static, so one value is shared by all instances and passed to every PatchProxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RatioImageView mImageView;
    private CheckableImageView mButton;
    private ImageView iv_video_tips;
    private TextView tv_duration;

    /**
     * May stay null; onClick checks it before calling.
     */
    private ImageClickListen mImageClickListen;


    public interface ImageClickListen {
        void imageClickListen();
    }

    public MediaItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the parent attaches the children directly, so the findViewById
        // calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.item_grid_media_internal, this);
        mImageView = (RatioImageView) findViewById(R.id.iv_photo);
        // A ratio of 1.0 keeps the photo's height equal to its width.
        mImageView.setRatio(1.0f);
        mButton = (CheckableImageView) findViewById(R.id.civ_button);
        iv_video_tips = (ImageView) findViewById(R.id.iv_video_tips);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        mButton.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    /**
     * 更新显示的时长
     *
     * @param textView 显示时长的TextView
     * @param time     期望显示的时间毫秒：
     */
    private void updateTextViewTime(TextView textView, float time) {
        // When the proxy result reports isSupported, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[]{textView, new Float(time)}, this, changeQuickRedirect, false, 22931, new Class[]{TextView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            StringBuffer sb = new StringBuffer();
            // Milliseconds are truncated to whole seconds, and the modulo by 3600 drops whole
            // hours, e.g. 3725000 gives 3725 s, then 125, so minute 2 and second 5 show as
            // "02:05".
            int time2 = (int) (time / 1000);
            int minute = time2 % 3600 / 60;
            sb.append(minute < 10 ? "0" + minute : minute).append(":");
            int second = time2 % 3600 % 60;
            sb.append(second < 10 ? "0" + second : "" + second);
            textView.setText(sb.toString());
            textView.invalidate();
        }
    }


    public RatioImageView getImageView() {
        return mImageView;
    }

    public CheckableImageView getmButton() {
        return mButton;
    }

    @Override
    public void onClick(View v) {
        // Every return path below must call onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22932, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only a tap on the photo reaches the listener; a tap on the selection button runs through
        // this method without notifying anyone.
        if (mButton != v && mImageView == v) {
            if (mImageClickListen != null) {
                mImageClickListen.imageClickListen();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setChecked(final boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22928, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the button is hidden the call is ignored, so it keeps its earlier checked state.
        if (mButton.getVisibility() == View.VISIBLE) {
            mButton.setChecked(isChecked);
        }
    }

    public void setDuration(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 22930, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int millisecond value widens to the float parameter.
        updateTextViewTime(tv_duration, duration);
    }

    public void setImageClickListen(ImageClickListen listen) {
        this.mImageClickListen = listen;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        if (PatchProxy.proxy(new Object[]{new Byte(showCheckbox ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22927, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showCheckbox) {
            mButton.setVisibility(VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also removes the button from layout.
            mButton.setVisibility(GONE);
        }
    }

    public void setVideo(boolean video) {
        if (PatchProxy.proxy(new Object[]{new Byte(video ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22929, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The badge and the duration text are always shown or hidden together.
        iv_video_tips.setVisibility(video ? VISIBLE : GONE);
        tv_duration.setVisibility(video ? VISIBLE : GONE);
    }
}

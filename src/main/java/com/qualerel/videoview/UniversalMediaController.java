/*
 * Builds its views in code: a title at the top, a bottom bar with the play/pause and full-screen
 * buttons, and an error layer over the whole control. The buttons act on the UniversalVideoView
 * given through setMediaPlayer and do nothing until one is set; that view in turn calls
 * updatePlaying and updateScale, so the button labels follow its state.
 */
package com.qualerel.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.R;

/**
 * The controls laid over a UniversalVideoView: the title, a play / pause button, a full-screen
 * switch (only when scalable) and an error view shown in place of the video.
 */
public class UniversalMediaController extends FrameLayout {
    private final TextView titleView;
    private final TextView playView;
    private final TextView scaleView;
    private final FrameLayout errorContainer;
    private UniversalVideoView player;
    private boolean scalable;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x99000000);
        playView = newButton(context, R.string.mod_video_play);
        scaleView = newButton(context, R.string.mod_video_fullscreen);
        // Hidden until setScalable(true).
        scaleView.setVisibility(View.GONE);
        bar.addView(playView);
        bar.addView(scaleView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        errorContainer = new FrameLayout(context);
        errorContainer.setVisibility(View.GONE);
        TextView defaultError = new TextView(context);
        defaultError.setText(R.string.mod_video_error);
        defaultError.setTextColor(0xFFFFFFFF);
        defaultError.setGravity(Gravity.CENTER);
        errorContainer.addView(defaultError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, so when shown it draws above the title and the bar.
        addView(errorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Chooses pause or start from the player's real state, not from the label; the player's
        // start and pause then relabel this button.
        playView.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        scaleView.setOnClickListener(v -> {
            if (player != null) {
                // Flips the current mode; the player relabels this button through updateScale.
                player.setFullscreen(!player.isFullscreen());
            }
        });
    }

    /**
     * Padding is in pixels, not dp, so the buttons' size varies with screen density.
     */
    private static TextView newButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setPadding(32, 24, 32, 24);
        return button;
    }

    /**
     * Called by UniversalVideoView.setMediaController, which links the two both ways.
     */
    void setMediaPlayer(UniversalVideoView player) {
        this.player = player;
    }

    void updatePlaying(boolean playing) {
        playView.setText(playing ? R.string.mod_video_pause : R.string.mod_video_play);
    }

    void updateScale(boolean fullscreen) {
        scaleView.setText(fullscreen ? R.string.mod_video_exit_fullscreen : R.string.mod_video_fullscreen);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
        scaleView.setVisibility(scalable ? View.VISIBLE : View.GONE);
    }

    /**
     * Only visibility changes; the content stays whatever setOnErrorView last set, or the default
     * message.
     */
    public void showError() {
        errorContainer.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        errorContainer.setVisibility(View.GONE);
    }

    /**
     * The parent is passed only so the layout's params are inflated; the view is attached by the
     * overload below.
     */
    public void setOnErrorView(int layoutId) {
        setOnErrorView(LayoutInflater.from(getContext()).inflate(layoutId, errorContainer, false));
    }

    public void setOnErrorView(View view) {
        // Replaces whatever was shown, default message included; null leaves the container empty,
        // so showError would then show nothing.
        errorContainer.removeAllViews();
        if (view != null) {
            errorContainer.addView(view);
        }
    }
}

/*
 * Wraps VideoView with one prepared hook that stays installed: it captures the MediaPlayer, routes
 * buffering info events to the callback, then runs the app's own prepared listener. start, pause
 * and setFullscreen each update the linked controller's labels before notifying the callback, and
 * the controller's buttons call back into these same methods.
 */
package com.qualerel.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * The app's video view: Android's VideoView that tells a callback when playback starts, pauses,
 * buffers and goes full screen, and keeps its controller told of the playing state.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private UniversalMediaController controller;
    /**
     * Set only when preparation completes, so onStart and onPause receive null if called before
     * that.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered on super directly because the override below only stores the app's listener;
        // setting one later therefore cannot replace this hook.
        super.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setOnInfoListener((player, what, extra) -> {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(player);
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(player);
                }
                // Every event is reported as not handled.
                return false;
            });
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Run by the internal hook after it has captured the player and set the info listener.
        this.preparedListener = listener;
    }

    /**
     * Links both ways: controller clicks reach this view, and this view's state changes reach the
     * controller's labels.
     */
    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (controller != null) {
            controller.updatePlaying(true);
        }
        if (callback != null) {
            callback.onStart(mediaPlayer);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (controller != null) {
            controller.updatePlaying(false);
        }
        if (callback != null) {
            callback.onPause(mediaPlayer);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Full screen hides the status bar of the page's window and fills the parent.
     */
    public void setFullscreen(boolean fullscreen) {
        // Stored even when no Activity is found, so isFullscreen always reports the last requested
        // mode.
        this.fullscreen = fullscreen;
        // Found by unwrapping the context, so a view created with a wrapped themed context still
        // reaches its activity.
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Leaving full screen leaves the size alone: width and height stay MATCH_PARENT until
        // other code sets them; with no layout params yet, no size is set.
        if (fullscreen && params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        if (controller != null) {
            controller.updateScale(fullscreen);
        }
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; a base that is not an Activity,
     * such as the application context, gives null and the window flag is skipped.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

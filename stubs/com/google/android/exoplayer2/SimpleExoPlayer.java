// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve.
// Plays the prepared media with android.media.MediaPlayer onto the surface of the PlayerView it
// is attached to.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private boolean prepared;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // ONE and ALL both become MediaPlayer looping of the single source; ExoPlayer's ALL
        // repeats a whole playlist.
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Starts over with the given media; resetPosition and resetState always hold here, as the
     * player keeps no position between prepares.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releasePlayer();
        prepared = false;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(context, mediaSource.getUri());
        } catch (Exception e) {
            e.printStackTrace();
            // A bad source is only logged and leaves the player idle; ExoPlayer reports the
            // failure to its listeners through onPlayerError.
            return;
        }
        player.setLooping(repeatMode != REPEAT_MODE_OFF);
        player.setVolume(volume, volume);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (VideoListener listener : videoListeners) {
                    listener.onRenderedFirstFrame();
                }
            }
            return false;
        });
        player.prepareAsync();
    }

    @Override
    public void release() {
        releasePlayer();
        videoListeners.clear();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

/*
 * Plays a video file through one MediaPlayer onto this TextureView's surface, holding audio focus
 * while playback is wanted. setVideoPath releases any old player and prepares a new one
 * asynchronously. Before preparation ends, start only marks playback as wanted, and the prepared
 * listener starts the player. The surface follows the texture and goes to whichever player exists.
 * Detaching releases the player but keeps its path, and attaching reopens it.
 */
package com.qualerel.andorid.virtualview.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video file on a TextureView through MediaPlayer. start() before the player is
 * prepared starts it once it is.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private String path;
    private Surface surface;
    /**
     * True only from the prepared callback until the next release; player calls that need a
     * prepared player check it first.
     */
    private boolean prepared;
    /**
     * Set by start and cleared by pause; release leaves it as it is, so a reopened player starts
     * by itself if playback was wanted.
     */
    private boolean startWhenPrepared;
    private boolean requestAudioFocus = true;
    /**
     * Whether focus was requested and not yet abandoned, so requests and abandons pair up.
     */
    private boolean holdsAudioFocus;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setShouldRequestAudioFocus(boolean request) {
        requestAudioFocus = request;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Opens the file at the path in a new player; the old one is released. */
    public void setVideoPath(String path) {
        release();
        this.path = path;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            // For example, start called right after setVideoPath finds prepared false and only
            // sets the mark, so playback begins here.
            if (startWhenPrepared) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            abandonAudioFocus();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        // An error releases the player and clears the path, so a later attach reopens nothing.
        // Returning true marks the error handled, so the completion listener is not called.
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        if (surface != null) player.setSurface(surface);
        if (requestAudioFocus) {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Focus taken at open time makes gainAudioFocus skip its own request on a later start.
            holdsAudioFocus = true;
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The player becomes null and prepared stays false, so start, pause and isPlaying
            // leave it alone.
            release();
        }
    }

    public void start() {
        startWhenPrepared = true;
        gainAudioFocus();
        if (prepared) player.start();
    }

    public void pause() {
        startWhenPrepared = false;
        abandonAudioFocus();
        if (prepared && player.isPlaying()) player.pause();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean hasPrepared() {
        return prepared;
    }

    private void gainAudioFocus() {
        if (!requestAudioFocus || holdsAudioFocus) return;
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        holdsAudioFocus = true;
    }

    private void abandonAudioFocus() {
        if (!holdsAudioFocus) return;
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.abandonAudioFocus(null);
        holdsAudioFocus = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A player released at detach is opened again, so a start asked for plays once prepared.
        if (player == null && path != null) setVideoPath(path);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a path with a live player is kept; after an error or a failed open, nothing is
        // reopened.
        String reopen = player != null ? path : null;
        release();
        // release clears path, so the kept value is put back afterwards.
        path = reopen;
    }

    private void release() {
        prepared = false;
        path = null;
        abandonAudioFocus();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A surface that arrives before any player is stored and handed over in setVideoPath.
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

/*
 * Holds at most one ToneGenerator, made by prepare and released by close, with all three public
 * methods synchronized on the instance. Whether to beep is decided both at prepare and at each
 * beep, from the config and the ringer mode. Vibration depends only on the config and needs no
 * prepare.
 */
package com.qualerel.qrcode.beep;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps (and vibrates, if so configured) when a code is read. The tone is made in {@link #prepare()},
 * and released in {@link #close()}. No beep sounds while the ringer is not in normal mode.
 */
public class BeepManager {
    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;
    private final Activity activity;
    private final BeepConfig config;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity, BeepConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public synchronized void prepare() {
        // A second prepare keeps the existing tone; if beeping is off at prepare time no tone is
        // made, and later beeps stay silent until prepare runs again.
        if (toneGenerator != null || !shouldBeep()) {
            return;
        }
        try {
            // Construction can throw when the audio system lacks resources; the null tone then
            // means silence rather than a crash.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    public synchronized void playBeepSound() {
        if (toneGenerator != null && shouldBeep()) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        }
        if (config != null && config.isVibrate()) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private boolean shouldBeep() {
        if (config == null || !config.isPlayBeep()) {
            return false;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager the beep is allowed; the silent and vibrate ringer modes suppress
        // it.
        return audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}

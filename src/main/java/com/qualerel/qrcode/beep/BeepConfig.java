/*
 * Mutable settings that BeepManager reads on every prepare and every beep rather than copying
 * them; by default a scan beeps and does not vibrate.
 */
package com.qualerel.qrcode.beep;

/** Whether a successful scan beeps and whether it vibrates. */
public class BeepConfig {
    private boolean playBeep = true;
    private boolean vibrate = false;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}

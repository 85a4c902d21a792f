/*
 * Carries one boolean enabled flag as a plain event object.
 */
package com.qualerel.android.module.lockpattern;

public class LockPatternEvent {
    public boolean enabled;

    public LockPatternEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

package com.qualerel.immersion.cutout;

import android.app.Activity;

/** Tells whether the screen that shows an activity has a cut-out (notch). */
public interface IDetector {
    boolean hasCutout(Activity pActivity);
}

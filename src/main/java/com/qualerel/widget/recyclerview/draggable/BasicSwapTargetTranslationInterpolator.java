/*
 * Maps an input in 0..1 to 0 up to threshold, to 1 from one minus threshold, and to a straight
 * line between them, so the output stays flat at both ends.
 */
package com.qualerel.widget.recyclerview.draggable;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BasicSwapTargetTranslationInterpolator implements Interpolator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final float threshold;
    private final float zoneHalfWidth;
    private final float scale;

    public BasicSwapTargetTranslationInterpolator() {
        this(0.3f);
    }

    public BasicSwapTargetTranslationInterpolator(float threshold) {
        // The negated check also rejects NaN, because every comparison with NaN is false.
        if (!(threshold >= 0 && threshold < 0.5f)) {
            throw new IllegalArgumentException("Invalid threshold range: " + threshold);
        }
        // For threshold 0.3, zoneWidth is 0.4, zoneHalfWidth is 0.2 and scale is 2.5.
        final float zoneWidth = 1.0f - 2f * threshold;
        this.threshold = threshold;
        this.zoneHalfWidth = 0.5f * zoneWidth;
        this.scale = 1f / zoneWidth;
    }

    /*
     *                    |=====             =====|
     *     threshold      |   |                |   |              threshold
     * |==================|   |                |   |==================|
     *                    |===                 ===|
     */
    @Override
    public float getInterpolation(float input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(input)}, this, changeQuickRedirect, false, 38737, new Class[]{float.class}, float.class);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }
        // With threshold 0.3, input 0.6 gives (0.6 - 0.3) * 2.5 = 0.75, input 0.25 gives 0, and
        // input 0.8 gives 1. At exactly 0.3 the ramp would also give 0, so the curve is
        // continuous.
        if (Math.abs(input - 0.5f) < zoneHalfWidth) {
            return (input - threshold) * scale;
        } else {
            return input < 0.5f ? 0f : 1f;
        }
    }
}

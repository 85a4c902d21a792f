package com.qualerel.apng;

/**
 * How a frame is put onto the canvas (the blend_op of its fcTL chunk).
 */
public enum BlendOp {
    /** The frame's pixels replace the canvas area they cover. */
    APNG_BLEND_OP_SOURCE,
    /** The frame is alpha-composited over the canvas. */
    APNG_BLEND_OP_OVER;

    static BlendOp of(int value) {
        return value == 0 ? APNG_BLEND_OP_SOURCE : APNG_BLEND_OP_OVER;
    }
}

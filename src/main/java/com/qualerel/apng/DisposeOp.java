package com.qualerel.apng;

/**
 * What happens to the canvas after a frame is shown (the dispose_op of its fcTL chunk).
 */
public enum DisposeOp {
    /** The canvas is left as it is. */
    APNG_DISPOSE_OP_NONE,
    /** The frame's area is cleared to transparent. */
    APNG_DISPOSE_OP_BACKGROUND,
    /** The canvas goes back to what it was before the frame. */
    APNG_DISPOSE_OP_PREVIOUS;

    static DisposeOp of(int value) {
        if (value == 1) {
            return APNG_DISPOSE_OP_BACKGROUND;
        }
        if (value == 2) {
            return APNG_DISPOSE_OP_PREVIOUS;
        }
        return APNG_DISPOSE_OP_NONE;
    }
}

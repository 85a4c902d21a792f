package com.qualerel.apng.utils;

/**
 * Told when ApngDrawable moves on to the last frame of a loop.
 */
public interface FrameEndCallback {
    void end();
}

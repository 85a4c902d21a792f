package com.qualerel.apng.utils

/**
 * Playback options of an ApngAnimator load.
 * @param loopCount loops to play; null keeps the count the file gives
 * @param infinite whether the animation is marked as playing without end
 */
class ApngAnimatorOptions(val loopCount: Int?, val infinite: Boolean)

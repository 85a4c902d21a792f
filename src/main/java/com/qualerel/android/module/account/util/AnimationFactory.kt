/*
 * Builds ready-made view animations: fades, zooms between half and full size about the view's
 * centre, and vertical slides measured in multiples of the view's own height. Each runs for 350 ms
 * with a decelerating curve and an optional start delay. createAnimationSet plays any of them
 * together and can report completion through a callback. animationListenerFactory wraps such a
 * callback as a standalone listener. Every call builds a new object, so nothing is shared between
 * calls.
 */
package com.qualerel.android.module.account.util

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

object AnimationFactory {

    /**
     * Milliseconds; every factory here uses it, so changing it retimes all of them.
     */
    const val DEFAULT_DURATION = 350L

    fun fadeIn(offset: Long = 0L): AlphaAnimation {
        return AlphaAnimation(0f, 1f).apply {
            duration = DEFAULT_DURATION
            startOffset = offset
            interpolator = DecelerateInterpolator()
        }
    }

    fun fadeOut(offset: Long = 0L): AlphaAnimation {
        return AlphaAnimation(1f, 0f).apply {
            duration = DEFAULT_DURATION
            startOffset = offset
            interpolator = DecelerateInterpolator()
        }
    }

    fun zoomIn(offset: Long = 0L): ScaleAnimation {
        // Scales from half to full size on both axes, pivoting at 0.5 of the view's own width and
        // height, that is, its centre.
        return ScaleAnimation(
            0.5f, 1f, 0.5f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = DEFAULT_DURATION
            startOffset = offset
            interpolator = DecelerateInterpolator()
        }
    }

    fun zoomOut(offset: Long = 0L): ScaleAnimation {
        return ScaleAnimation(
            1f, 0.5f, 1f, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = DEFAULT_DURATION
            startOffset = offset
            interpolator = DecelerateInterpolator()
        }
    }

    /**
     * Because offset comes before the vararg, positional callers must pass the delay first; end
     * comes after the vararg and can only be given by name.
     */
    fun createAnimationSet(
        offset: Long = 0L,
        vararg animations: Animation,
        end: ((Animation?) -> Unit)? = null
    ): AnimationSet {
        // false lets each child keep its own DecelerateInterpolator instead of sharing one
        // set-wide curve.
        return AnimationSet(false).apply {
            animations.forEach { addAnimation(it) }
            startOffset = offset
            // A listener is attached only when a callback is given; only the end event is
            // forwarded, while start and repeat are ignored.
            end?.let {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        it.invoke(animation)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
        }
    }

    // 入场动画：纵向滑入
    fun slideIn(from: Float, offset: Long = 0L): Animation {
        // Horizontal stays at 0; vertical moves from `from` times the view's height to its
        // laid-out position, e.g. 1f enters from one full height below.
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = DEFAULT_DURATION
            startOffset = offset
            interpolator = DecelerateInterpolator()
        }
    }

    // 退场动画：纵向滑出
    fun slideOut(to: Float, offset: Long = 0L): TranslateAnimation {
        // The reverse of slideIn: it moves from rest to `to` times the view's height, e.g. -1f
        // ends one height above.
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, to
        ).apply {
            duration = DEFAULT_DURATION
            startOffset = offset
            interpolator = DecelerateInterpolator()
        }
    }

    /**
     * Builds the same end-only listener that createAnimationSet creates inline, for use with
     * single animations.
     */
    val animationListenerFactory: ((Animation?) -> Unit) -> Animation.AnimationListener = { function -> object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            function.invoke(animation)
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

    }
    }

}

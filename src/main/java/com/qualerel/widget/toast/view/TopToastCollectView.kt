/*
 * Inflates the collect-style toast layout into the shared base toast view, binds the description,
 * icon and message views and the motion layout, and passes motion transition events on to the base
 * listener. Each of the three constructors runs the same inflate, bind and listener steps right
 * after its super call, so the bound views are set by the end of construction. A finished
 * transition reports whether it came to rest on the end state.
 */
package com.qualerel.widget.toast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.motion.widget.MotionLayout

import com.qualerel.widget.R
import com.qualerel.widget.toast.base.BaseTopToastView

/**
 * Supplies the collect layout and its default icon resource to the shared base toast view.
 */
class TopToastCollectView : BaseTopToastView {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.tcw_top_toast_layout_collect, this)
        // The !! makes construction throw if the inflated layout lacks this id, instead of leaving
        // the view unset.
        descView = findViewById(R.id.tcw_tv_toast_desc)!!
        iconView = findViewById(R.id.tcw_iv_toast_icon)!!
        messageView = findViewById(R.id.tcw_tv_toast_message)!!
        motionLayout = findViewById(R.id.toast_motion_layout)!!
        // The callbacks read listener each time they fire, so a listener set after construction
        // still gets the events.
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                // With no listener set, transitions still run but report nothing.
                listener?.onMoveStart()
            }

            // Progress updates are ignored; only the start and the completion are passed on.
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // True only when the transition settles on the end constraint set; settling back
                // at the start passes false.
                listener?.onMoveStop(currentId == R.id.end)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positiveDirection: Boolean,
                progress: Float
            ) {

            }
        })
    }

    /**
     * Collect-style fallback icon resource given to the base class.
     */
    override fun getDefaultIcon(): Int {
        return R.drawable.tcw_toast_default_bg_collect
    }

    /**
     * Used when the view is inflated from XML; it repeats the one-argument setup, so any change to
     * the ids or callbacks must be made in all three constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.tcw_top_toast_layout_collect, this)
        descView = findViewById(R.id.tcw_tv_toast_desc)!!
        iconView = findViewById(R.id.tcw_iv_toast_icon)!!
        messageView = findViewById(R.id.tcw_tv_toast_message)!!
        motionLayout = findViewById(R.id.toast_motion_layout)!!
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                listener?.onMoveStart()
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                listener?.onMoveStop(currentId == R.id.end)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positiveDirection: Boolean,
                progress: Float
            ) {

            }
        })
    }

    /**
     * Third copy of the same setup, for a caller that also passes a theme or style attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet, themeId: Int) : super(context, attributeSet, themeId) {
        LayoutInflater.from(getContext()).inflate(R.layout.tcw_top_toast_layout_collect, this)
        descView = findViewById(R.id.tcw_tv_toast_desc)!!
        iconView = findViewById(R.id.tcw_iv_toast_icon)!!
        messageView = findViewById(R.id.tcw_tv_toast_message)!!
        motionLayout = findViewById(R.id.toast_motion_layout)!!
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                listener?.onMoveStart()
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Same end-state check as the other constructors, so every constructor reports the
                // same result.
                listener?.onMoveStop(currentId == R.id.end)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positiveDirection: Boolean,
                progress: Float
            ) {

            }
        })
    }
}

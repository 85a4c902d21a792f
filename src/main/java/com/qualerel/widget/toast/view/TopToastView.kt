/*
 * A top-of-screen toast view that inflates a fixed layout, shows a title and a remotely loaded
 * logo from an entity, and reports its MotionLayout slide to a listener. Each constructor inflates
 * the same layout, fills both its own views and those it shares with the base class, and registers
 * a transition listener. A background Timer started by startPollingView bumps a shared counter
 * every 500 ms and posts a text refresh to the main thread. Detaching from the window cancels the
 * timer and drops pending posts.
 */
package com.qualerel.widget.toast.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.qualerel.imageloader.ImageLoader
import com.qualerel.widget.R
import com.qualerel.widget.toast.base.BaseTopToastView
import com.qualerel.widget.toast.entity.TopToastEntity
import java.util.Timer
import java.util.TimerTask

class TopToastView : BaseTopToastView {

    private val logoView: ImageView
    private val titleView: TextView
    private val pollingView: TextView
    private var timer: Timer? = null
    /**
     * Starts at 1 and is incremented on the Timer thread, then read on the main thread when the
     * posted text update runs.
     */
    private var count = 1
    /**
     * Bound to the main looper so work posted from the Timer thread can touch views.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.tcw_top_toast_layout, this)
        // Each !! throws if the inflated layout lacks that id; the vals must all be assigned here
        // because they are non-null.
        logoView = findViewById(R.id.tcw_iv_toast_logo)!!
        titleView = findViewById(R.id.tcw_tv_toast_title)!!
        descView = findViewById(R.id.tcw_tv_toast_desc)!!
        pollingView = findViewById(R.id.tcw_tv_toast_desc_polling)!!
        iconView = findViewById(R.id.tcw_iv_toast_icon)!!
        messageView = findViewById(R.id.tcw_tv_toast_message)!!

        motionLayout = findViewById(R.id.toast_motion_layout)!!

        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                // Fires for any transition start, in either direction.
                listener?.onMoveStart()
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Reports true only when the motion finishes on R.id.end; finishing on any other
                // state reports false.
                listener?.onMoveStop(currentId == R.id.end)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }
        })
    }

    override fun getDefaultIcon(): Int {
        return R.drawable.tcw_toast_default_bg
    }

    /**
     * Builds one to three ">" marks, cycling with [count].
     */
    private fun getPollingViewText(): String {
        val sb = StringBuffer()
        // The local count shadows the field; for example, field values 1, 2, 3 and 4 map to 1, 2,
        // 3 and 1 marks.
        var count = count % 3
        count = if (count == 0) 3 else count
        // After the remap above, count is 3 or a remainder of 1 or 2, so the loop runs count times
        // and emits at least one mark.
        if (count > 0) {
            var i = 0
            while (true) {
                sb.append(">")
                i++
                if (i >= count) {
                    break
                }
            }
        }

        return sb.toString()
    }

    override fun bindView(entity: TopToastEntity?) {
        super.bindView(entity)
        entity?.let {
            titleView.text = it.title
            // Runs only for a non-null entity, so a null entity leaves the previous title and logo
            // showing.
            ImageLoader.getInstance().displayImage(entity.logo, logoView, -1)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping the timer here keeps ticks from continuing after the view leaves the window.
        timer?.cancel()
        timer = null
        // A null token removes every pending callback, including text updates already posted by
        // the timer.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 开启轮询视图
     */
    override fun startPollingView() {
        // Cancels any earlier timer so repeated calls do not stack several tickers on the counter.
        timer?.cancel()
        timer = Timer()
        // The first tick comes after 500 ms and then every 500 ms; since count is incremented
        // before posting, the first text shown is ">>".
        timer?.schedule(object : TimerTask() {
            override fun run() {
                count++
                mainHandler.post {
                    pollingView.text = getPollingViewText()
                }
            }
        }, 500, 500)
    }

    /**
     * Same setup as the single-argument constructor, passing the attribute set to the base class.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.tcw_top_toast_layout, this)
        logoView = findViewById(R.id.tcw_iv_toast_logo)!!
        titleView = findViewById(R.id.tcw_tv_toast_title)!!
        descView = findViewById(R.id.tcw_tv_toast_desc)!!
        pollingView = findViewById(R.id.tcw_tv_toast_desc_polling)!!
        iconView = findViewById(R.id.tcw_iv_toast_icon)!!
        messageView = findViewById(R.id.tcw_tv_toast_message)!!

        motionLayout = findViewById(R.id.toast_motion_layout)!!

        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                listener?.onMoveStart()
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                listener?.onMoveStop(currentId == R.id.end)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }
        })
    }

    /**
     * Same setup again, also passing defInt to the base class.
     */
    constructor(context: Context, attributeSet: AttributeSet, defInt: Int) : super(context, attributeSet, defInt) {
        LayoutInflater.from(context).inflate(R.layout.tcw_top_toast_layout, this)
        logoView = findViewById(R.id.tcw_iv_toast_logo)!!
        titleView = findViewById(R.id.tcw_tv_toast_title)!!
        descView = findViewById(R.id.tcw_tv_toast_desc)!!
        pollingView = findViewById(R.id.tcw_tv_toast_desc_polling)!!
        iconView = findViewById(R.id.tcw_iv_toast_icon)!!
        messageView = findViewById(R.id.tcw_tv_toast_message)!!

        motionLayout = findViewById(R.id.toast_motion_layout)!!

        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                listener?.onMoveStart()
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                listener?.onMoveStop(currentId == R.id.end)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }
        })
    }
}

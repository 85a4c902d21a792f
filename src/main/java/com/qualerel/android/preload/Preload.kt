/*
 * Sends preload requests for each URL that Dispatcher lists, routing them through URLBridge with
 * the prepared activity as context. It then repeats them from a main-thread handler loop.
 * prepare() stores the activity once and registers a destroy observer that clears all state.
 * start() and prepare() both preload at once and then start the loop. The looping flag keeps the
 * loop from being scheduled twice, and lastPreloadTime throttles every preload, whichever path
 * calls it.
 */
package com.qualerel.android.preload

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.LogCat

/**
 * Holds at most one activity at a time. start() preloads at once, then repeats every
 * Dispatcher.getMaxTime() until stop() or the activity is destroyed.
 */
object Preload {

    private var prepared = false
    private var activity: AppCompatActivity? = null
    private var looping = false
    /**
     * Bound to the main looper, so the loop runs on the main thread; stopLoop() clears every
     * pending callback it holds.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Zero means nothing has been preloaded yet, so the first throttle check passes at the current
     * epoch time.
     */
    private var lastPreloadTime: Long = 0

    private fun startLoop(context: Context) {
        // Keeps a single chain of delayed callbacks, even when start() is called repeatedly.
        if (looping) return
        log("invoke -> loop()")
        handler.postDelayed({
            loopPreload(context)
        }, Dispatcher.getMaxTime())
        // Set after posting; this is still fine because the posted block runs only after the
        // delay, when it reads true.
        looping = true
    }

    private fun loopPreload(context: Context) {
        log("invoke -> loopFunc() , loopFlag :$looping")
        // Once stopLoop() clears the flag, a callback already running ends the chain instead of
        // posting again.
        if (!looping) return
        preload(context)
        handler.postDelayed({
            loopPreload(context)
        }, Dispatcher.getMaxTime())
    }

    private fun preload(context: Context) {
        // Throttled, so with a min time of 5000 ms, a start() 1000 ms after the last preload sends
        // nothing.
        throttle {
            for (url in Dispatcher.getPreloadUrls()) {
                log("preload : $url")
                URLBridge.createInnerRouter("web", "preLoad")
                    .putExtras(Bundle().apply {
                        putString("url", url)
                    })
                    .routeFromContext(context)
            }
        }
    }

    private fun log(msg: String) {
        LogCat.error("Preload", msg)
    }

    private fun startWithActivity() {
        log("invoke -> start()")
        // Does nothing before prepare() or after the activity's ON_DESTROY has cleared it.
        activity?.let {
            preload(it)
            startLoop(it)
        }
    }

    private fun stopLoop() {
        log("invoke -> stop()")
        looping = false
        handler.removeCallbacksAndMessages(null)
    }

    // Runs the block only when the minimum interval since the last run has passed.
    private fun throttle(triggerBlock: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // Strict comparison, so a call exactly getMinTime() ms after the last run is still
        // skipped.
        if (currentTime - lastPreloadTime > Dispatcher.getMinTime()) {
            lastPreloadTime = currentTime
            triggerBlock.invoke()
        }
    }

    fun stop() {
        stopLoop()
    }

    fun start() {
        startWithActivity()
    }

    fun prepare(activity: AppCompatActivity) {
        // While already prepared, a later call keeps the first activity and observer and only
        // triggers preloading.
        if (!prepared) {
            this.activity = activity
            activity.lifecycle.addObserver(object : LifecycleObserver {

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    log("invoke ->  ${activity.javaClass.simpleName}#release()")
                    prepared = false
                    this@Preload.activity = null
                    // Reset so that the next prepared activity preloads immediately, without
                    // waiting out the throttle.
                    lastPreloadTime = 0L
                    stopLoop()
                }
            })
            prepared = true
        }
        startWithActivity()
    }
}

/*
 * Collects ElongRequest objects posted on the default EventBus, queues them and opens a single
 * verification-code web page for them. The companion object subscribes itself, and each posted
 * request is tracked and queued. It then triggers navigation only when no page is showing and a
 * top activity exists. Callers later resend the queue with cancelPendingRequests or drop it with
 * clearPendingRequests, and must clear the showing flag through resetVerifyCodeState before
 * another page can open.
 */
package com.velralio.android.hotelcontainer.network.base

import android.app.Activity
import android.os.Bundle

import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.qualerel.urlroute.URLBridge

import de.greenrobot.event.EventBus

/**
 * 接收需要验证码的酒店请求，将其暂存并打开验证码页面，
 * 暂存的请求之后可重新发送
 */
class HotelVerifyCodeSubscriber {

    companion object {

        /** Flag for display of verify code */
        private var verifyCodeShowing = false

        /** List of pending request operations(待处理的请求操作) */
        private var pendingRequests: MutableList<ElongRequest> = mutableListOf()

        /**
         * Registers the companion object itself, so onEventMainThread below is the handler; the
         * isRegistered check leaves a single registration however often this is called.
         */
        fun registerEventBus() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        /**
         * By EventBus 2 naming this runs on the main thread for each posted ElongRequest; only the
         * request that opens the page passes its captchaId to it, while later ones just wait in
         * the queue.
         */
        fun onEventMainThread(request: ElongRequest) {

            var activity: Activity? = null
            // The top page's activity serves both as the tracking source and as the navigation
            // origin; a missing or empty stack leaves it null.
            val peek = HotelActivityLifecycleManager.getUserTrackOperator().pageStack?.peek()
            if (peek != null) {
                activity = peek.activity
            }
            val trackEntity = HotelTrackEntity()
            trackEntity.category = "hotel_verifycode"
            trackEntity.label = "hit_crawler"
            HotelTCTrackTools.trackTechEntityFromActivity(activity, trackEntity)

            pendingRequests.add(request)

            // While a page is showing, the request only joins the queue, so one page covers any
            // number of requests.
            if (isVerifyCodeShowing()) return

            // With no activity nothing opens and the flag stays false, so the next posted request
            // tries again while this one stays queued.
            activity?.let {
                setVerifyCodeShowing(true)

                val bundle = Bundle().apply {
                    putString("url", "http://invoice.travel-booking.example/hybird/appHtml/appIndentifyCode/prod/index.html?sdcapcha=${request.captchaId}")
                    putString("isPop", "1")
                    putInt("businessType", 1)
                }

                URLBridge.createInnerRouter("hotel", "hotelcontainerwebcall")
                    .withBundle(bundle)
                    .navigate(it)

            }
        }


        fun isVerifyCodeShowing(): Boolean {
            return verifyCodeShowing
        }

        fun setVerifyCodeShowing(showing: Boolean) {
            verifyCodeShowing = showing
        }

        /**
         * Returns the live list, so changes made by callers alter the queue directly.
         */
        fun getPendingRequests(): MutableList<ElongRequest> {
            return pendingRequests
        }

        fun setPendingRequests(list: MutableList<ElongRequest>) {
            pendingRequests = list
        }

        /**
         * Despite its name, this resends every queued request after restoreOption, then empties
         * the queue; the showing flag is left unchanged.
         */
        fun cancelPendingRequests() {
            getPendingRequests().forEach { request ->
                request.restoreOption()
                request.execute()
            }
            getPendingRequests().clear()

        }

        /**
         * Drops the queued requests without sending them again.
         */
        fun clearPendingRequests() {
            getPendingRequests().clear()
        }

        /**
         * Only clears the showing flag; queued requests stay until resent or cleared.
         */
        fun resetVerifyCodeState() {
            setVerifyCodeShowing(false)
        }

    }

}

/*
 * Builds recommendation card views from the renderer's template files and tracks card clicks and
 * impressions. The constructor keys every template name by its hashCode, so an adapter can use
 * that int as a view type. createContainer turns the int back into a container. Tracking params go
 * through the transformer given to setParamsTransformer, and that transformer is read at each
 * event, so one set later still applies to later events.
 */
package com.qualerel.android.module.order.recommend

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.order.search.vv.OrderSearchVVConfig
import com.qualerel.track.Track
import com.qualerel.vvupdate.VVContainer
import com.qualerel.vvupdate.VVRenderer

/**
 * The recommendation cards' templates from the order centre's VirtualView package: a view type is
 * the hash of a template name; a clicked or shown card is tracked with its params passed through
 * the transformer.
 */
class OrderRecommendVVManager(context: Context) {

    class TrackData {
        fun getUserId(): String? = MemoryCache.Instance.memberId
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here.
     */
    private val renderer: VVRenderer = VVRenderer(context as Activity, OrderSearchVVConfig.PAGE_ID)
    private val viewTypes = SparseArray<String>()
    private val trackData = TrackData()
    private var paramsTransformer: ((String) -> String)? = null

    init {
        for (name in renderer.outFileNames) {
            // Two names with an equal hashCode would share one key, and the later name wins.
            viewTypes.put(name.hashCode(), name)
        }
        renderer.addTrackProcessor { type, data ->
            val view = data?.e
            // 0：点击，1：曝光
            if (view != null && (type == 0 || type == 1) && !TextUtils.isEmpty(view.D0)) {
                // A view whose G0 is null is tracked with an empty JSON object instead.
                val params = view.G0 ?: "{}"
                Track.getInstance(view.Q()).trackPageEvent(
                    "OrderRecommend",
                    view.D0,
                    if (type == 1) "show" else "click",
                    "",
                    paramsTransformer?.invoke(params) ?: params
                )
            }
        }
    }

    /**
     * An int that wasn't made from a template name gives null rather than a container.
     */
    fun createContainer(viewType: Int): VVContainer? {
        val name = viewTypes[viewType] ?: return null
        return renderer.createContainer(name)
    }

    fun setParamsTransformer(transformer: (String) -> String) {
        paramsTransformer = transformer
    }

    fun getTrackData(): TrackData = trackData
}

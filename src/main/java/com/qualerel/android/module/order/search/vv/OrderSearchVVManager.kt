/*
 * Wraps a VVRenderer for the order-search page and turns its track events into analytics calls. On
 * construction it maps each renderer output file name by its hash code, so callers can ask for a
 * container with an integer view type. It also registers a track processor that routes renderer
 * events through onEvent and onViewEvent into trackEvent. Only click (0) and exposure (1) events
 * are reported. Each report is built from the ViewBase's JSON fields plus the tab and source
 * values held in the view model.
 */
package com.qualerel.android.module.order.search.vv

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray

import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.android.module.order.search.OrderSearchViewModel
import com.qualerel.track.Track
import com.qualerel.vvupdate.VVContainer
import com.qualerel.vvupdate.VVRenderer

import org.json.JSONObject

class OrderSearchVVManager constructor(context: Context, private val viewModel: OrderSearchViewModel) {

    companion object {
        @JvmStatic
        private fun onEvent(manager: OrderSearchVVManager?, type: Int, data: EventData?) {
            if (data != null) {
                val view = data.e
                if (view != null) {
                    // The manager is always the enclosing instance passed from registerListener,
                    // so the non-null assertion holds on this path.
                    manager!!.onViewEvent(type, view)
                }
            }
        }
    }

    /**
     * The cast throws unless the context given to the constructor is an Activity.
     */
    private val renderer: VVRenderer = VVRenderer(context as Activity, OrderSearchVVConfig.PAGE_ID)
    private val viewTypes = SparseArray<String>()


    /**
     * Runs after the property initializers above, so the renderer already exists when its file
     * names are read and the listener is added.
     */
    init {
        initViewTypes()
        registerListener()
    }

    private fun getViewName(viewType: Int): String? {
        return viewTypes[viewType]
    }

    fun getRenderer(): VVRenderer {
        return renderer
    }


    fun getContainer(viewType: Int): VVContainer? {
        // An unknown view type gives null and no container is created.
        val name: String = getViewName(viewType) ?: return null
        return getRenderer().createContainer(name)
    }

    private fun initViewTypes() {
        for (s: String in renderer.outFileNames) {
            // The key is String.hashCode, so the view type for a name is that name's hash. If two
            // names share a hash, the last one wins.
            viewTypes.put(s.hashCode(), s)
        }
    }

    private fun registerListener() {
        renderer.addTrackProcessor { type, data ->
            onEvent(this@OrderSearchVVManager, type, data)
        }
    }

    private fun onViewEvent(act: Int, viewBase: ViewBase) {
        // 0：点击，1：曝光
        if (act == 0 || act == 1) {
            // "click" or "show" becomes the key looked up inside the ViewBase's JSON fields.
            trackEvent(act, if (act == 1) "show" else "click", viewBase)
        }
    }

    private fun trackEvent(act: Int, type: String, viewBase: ViewBase) {
        // Events whose F0 is empty are never reported.
        if (TextUtils.isEmpty(viewBase.F0)) {
            return
        }

        val eventName = if (act == 1) "_show" else "_click"
        val eventNameCn = if (act == 1) "曝光" else "点击"

        // Uses the Activity's simple class name, or an empty string when Q() is not an Activity.
        val pageCn = viewBase.Q().let {
            if (it is Activity) {
                it::class.java.simpleName
            } else {
                ""
            }
        }




        try {
            // E0 is read as a JSON object keyed by "click" or "show". For example, {"click":"buy"}
            // gives "buy", which becomes "buy_click". The suffix is added only if it is not
            // already there.
            var popupAction = if (TextUtils.isEmpty(viewBase.E0)) "" else JSONObject(viewBase.E0).optString(type, "")

            if (!TextUtils.isEmpty(popupAction) && !popupAction.endsWith(eventName)) {
                popupAction += eventName
            }

            // Same lookup on F0, with the Chinese click or exposure suffix appended.
            var popupActionCn = if (TextUtils.isEmpty(viewBase.F0)) "" else JSONObject(viewBase.F0).optString(type, "")

            if (!TextUtils.isEmpty(popupActionCn) && !popupActionCn.endsWith(eventNameCn)) {
                popupActionCn += eventNameCn
            }

            // The G0 extras come first, so the fixed channel, tabname and from values overwrite
            // any same-named keys in them.
            val extraMap = if (TextUtils.isEmpty(viewBase.G0)) JSONObject() else JSONObject(viewBase.G0)
            extraMap.put("channel", "搜索结果页")
            extraMap.put("tabname", viewModel.params.eventTabType)
            extraMap.put("from", viewModel.params.eventFromType)



            Track.getInstance(viewBase.Q()).trackPageEvent(
                pageCn,
                viewBase.D0,
                popupAction,
                popupActionCn,
                extraMap.toString()
            )

        } catch (e: Exception) {
            // Malformed JSON in any field ends the method here, and no page event is sent.
            e.printStackTrace()
        }
    }

}

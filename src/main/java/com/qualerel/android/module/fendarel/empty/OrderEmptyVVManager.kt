/*
 * Creates view containers for virtual-view templates and turns events from those templates into
 * tracking calls. When constructed, it indexes the renderer's template file names by hash code and
 * registers a track processor. getContainer maps a view type back to a template name and asks the
 * renderer for a container. Each event goes to handleEvent, which reads the event's JSON into an
 * EventTag and reports only event types 1 and 2.
 */
package com.qualerel.android.module.fendarel.empty

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.android.module.homepage.utils.TrackTool
import com.qualerel.android.module.fendarel.empty.entity.EventTag
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.vvupdate.VVContainer
import com.qualerel.vvupdate.VVRenderer

class OrderEmptyVVManager(val context: Context) : TrackTool {
    val renderer: VVRenderer = VVRenderer(context as Activity, "1004")

    private val viewNames = SparseArray<String>()

    /**
     * Returns null when the event carries no c() payload; otherwise its string form is
     * deserialized into an EventTag.
     */
    private fun parseTag(data: EventData): EventTag? {
        val json = data.c() ?: return null
        return JsonHelper.getInstance().fromJson(json.toString(), EventTag::class.java)
    }

    /**
     * For event type 0 a missing b() gives 2, and for type 1 it gives 1; unknown event types give
     * -1, which handleEvent drops.
     */
    fun parseEventType(eventType: Int, data: EventData): Int {
        return when (eventType) {
            0 -> data.b()?.toInt() ?: 2
            1 -> data.b()?.toInt() ?: 1
            else -> -1
        }
    }

    private fun registerListener() {
        renderer.addTrackProcessor { i, data -> handleEvent(i, data) }
    }


    // View types are the hash codes of the template names.
    private fun loadViewNames() {
        renderer.outFileNames.forEach {
            // If two names share a hash code, the later one replaces the earlier one.
            viewNames.put(it.hashCode(), it)
        }
    }

    private fun getViewName(viewType: Int): String? = viewNames.get(viewType)


    /**
     * An unknown view type yields null instead of a container.
     */
    fun getContainer(viewType: Int): VVContainer? {
        return getViewName(viewType)?.let {
            renderer.createContainer(it)
        }
    }

    companion object {
        private fun OrderEmptyVVManager.handleEvent(eventType: Int, event: EventData?) {
            event ?: return
            val tag = parseTag(event) ?: return
            val type = parseEventType(eventType, event)
            // Values from b() other than 1 or 2 are also dropped here.
            if (type == 1 || type == 2) {
                context.track("TongChengOrderCenter", tag.convert(), type)
            }
        }
    }

    /**
     * Runs after renderer and viewNames are initialized, because the init block follows their
     * declarations.
     */
    init {
        loadViewNames()
        registerListener()
    }
}
